/*
 * Holds the game's user-facing text as constants: titles, level and game-over banners, menu
 * entries, option labels, short story screens, control help, name-entry help and the credits.
 * Every member is a static final field, and longer messages are split into one short string per
 * display line.
 */
package lang;

public class Text {
	
	public static final String ESCAPED = "";
	public static final String LOADING = "Loading";
	public static final String ALIEN_STORM = "Alien Storm";
	/**
	 * Ends with a space, so a level number appended directly stays a separate word; LEVEL_COLON is
	 * the variant with a colon.
	 */
	public static final String LEVEL = "LEVEL ";
	public static final String COMPLETE = "COMPLETE";
	public static final String SHIELD_DOWN = "SHIELD DOWN!";
	public static final String GAME_OVER = "GAMEOVER";
	public static final String ORE_RESERVES = "ORE RESERVES";
	public static final String DEPLETED = "DEPLETED!";
	public static final String YOUR_SHIP_WAS = "YOUR SHIP WAS";
	public static final String DESTROYED = "DESTROYED!";
	public static final String CONTINUE_GAME = "Continue Game";
	public static final String PLAY = "Play";
	public static final String CONTROLS = "Controls";
	public static final String HI_SCORES = "Hi Scores";
	public static final String OPTIONS = "Options";
	public static final String QUIT_GAME = "Quit Game";
	public static final String OFF = "OFF";
	public static final String ON = "ON";
	public static final String ROOKIE = "ROOKIE";
	public static final String VETERAN = "VETERAN";
	/**
	 * SOUND, VIBRATOR, LIGHT and LEVEL_COLON end in a colon and a space, so text appended
	 * directly, such as ON, OFF, ROOKIE or VETERAN, sits one space after the label.
	 */
	public static final String SOUND = "SOUND: ";
	public static final String VIBRATOR = "VIBRATOR: ";
	public static final String LIGHT = "LIGHT: ";
	public static final String LEVEL_COLON = "LEVEL: ";
	/**
	 * Unlike the other option labels, this one has no space after the colon, so appended text
	 * would touch it.
	 */
	public static final String INVERT_CONTROLS = "INVERT CONTROLS:";
	public static final String BACK = "Back";
	/**
	 * These five strings together form one sentence, one constant per line; the group that starts
	 * at EARTHS_ORE works the same way.
	 */
	public static final String PROTECT_EARTHS = "PROTECT EARTH'S";
	public static final String ORE_RESERVES_FROM = "ORE RESERVES FROM";
	public static final String THE_ALIEN_HORDES = "THE ALIEN HORDES";
	public static final String USING_YOUR_GUN = "USING YOUR GUN";
	public static final String TURRET = "TURRET!";
	public static final String EARTHS_ORE = "EARTH'S ORE";
	public static final String RESERVES = "RESERVES";
	public static final String REMAINING = "REMAINING";
	public static final String ENEMY_SPACECRAFT = "ENEMY SPACECRAFT";
	public static final String ARE_ESCAPING_WITH = "ARE ESCAPING WITH";
	public static final String EARTHS_ORE_EXCL = "EARTH'S ORE!";
	public static final String TRACK_THEM_DOWN = "TRACK THEM DOWN";
	public static final String AND_DESTROY_THEM = "AND DESTROY THEM";
	public static final String IN_YOUR_GUNSHIP = "IN YOUR GUNSHIP!";
	public static final String LIGHTSPEED = "LIGHTSPEED";
	public static final String BONUS_LEVEL = "BONUS LEVEL !";
	public static final String BONUS = "BONUS";
	public static final String SPEED_UP = "SPEED UP";
	public static final String EXIT = "EXIT";
	/**
	 * Each CTRLS string is one line of the keypad help; digits and the star and hash symbols name
	 * phone keys, and the leading space indents each line.
	 */
	public static final String CTRLS1 = " 4 = LEFT  6 = RIGHT";
	public static final String CTRLS2 = " 2 = UP    8 = DOWN";
	public static final String CTRLS3 = " FIRE = *";
	public static final String CTRLS4 = " SPEED UP = 3";
	public static final String CTRLS5 = " SPEED DN = 1";
	public static final String CTRLS6 = " PAUSE = #";
	public static final String ENTER_NAME = "ENTER NAME";
	public static final String FOUR_EQUALS_DELETE = "4 = DEL";
	public static final String SIX_EQUALS_ADVANCE = "6 = ADV";
	public static final String UP_DN_LETTERS = "UP/DN = CHANGE LETTERS";
	public static final String RIGHT_EQUALS_END = "RIGHT = END";
	public static final String MENU = "Menu";
	/**
	 * This group explains name entry with arrow and soft keys, while the two digit-based constants
	 * above give the keypad equivalents.
	 */
	public static final String UP_DN_ARROW = "UP/DN ARROW = ";
	public static final String CHANGE_LETTER = "CHANGE LETTER.";
	public static final String DELETE = "< = DELETE";
	public static final String ADVANCE = "> = ADVANCE";
	public static final String LEFT_SOFT_KEY_END = "LEFT SOFT KEY=END";
	public static final String CREDITS = "Credits";
	public static final String RED_ALERT = "RED ALERT!";
	public static final String CHANGE = "CHANGE"; 
	public static final String PAUSED = "PAUSED";
	
	public static final String EXPIRED = "This product has expired, Please contact your vendor";
	
	/**
	 * Eight entries, one per credits line; sentences run across several entries, so the entries
	 * must stay in this order.
	 */
	public static final String[] credittext = {
		"Produced &",
		"Published",
		"by Nexora.",
		"Designed by",
		"Alex Morgan &",
		"Chris Lane.",
		"Developed by",
		"Alex Morgan."				
	};	
	
}
