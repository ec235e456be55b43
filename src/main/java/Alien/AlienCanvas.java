/*
 * A full-screen game canvas that runs its own frame loop and, on each turn, both advances the game
 * state and draws it into an off-screen image that is then copied to the display. showNotify does
 * the one-time setup and starts the loop thread. The loop calls repaint and serviceRepaints, so
 * paint and updateScreen carry the game logic as well as the drawing. updateScreen switches on
 * page to pick the loading, logo, menu, info, credits, name-entry or gameplay view. Key handlers
 * only record keys into allkeys and the keypressed bit flags, which the next frame reads. Most
 * timed states (level banner, red alert, level complete, game over) are deadlines compared with
 * gametime, and most positions are fixed point with 1000 units to a pixel.
 */
package Alien;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lang.Text;

public class AlienCanvas extends FullCanvas implements Runnable
{
	/**
	 * Values of page, which updateScreen switches on every frame.
	 */
	final static byte LOADSCREEN=0;

	final static byte TITLESCREEN=1;
	final static byte CONTROLS=2;
	final static byte GAMEPLAY=4;
	final static byte HIGHSCORES=5;
	final static byte LOGO=6;
	final static byte INFOSCREEN=7;
	final static byte OPTIONS=8;
	final static byte DAVET=9;
	final static byte ENTERNAME=10;

//enemy types
	final static byte FIGHTER=1;
	final static byte ORESTEALER=2;
	final static byte ORETRADER=3;
	final static byte SAUCER=4;


//background tracks
	int pagetimer[]={0,80,100,80,80};
	
	/**
	 * A 5x5 grid of indices into track, read at hmappos+vmappos*5; drawTrack sets the centre cell
	 * at index 12 to 0 or 1 according to gametype.
	 */
	int trackdata[]={0,0,0,0,0
						,0,0,0,0,0
						,0,0,1,0,0
						,0,0,0,0,0
						,0,0,0,0,0};

//title menu
	int optionselected=0;
	/**
	 * At 82 the options are hidden and MENU blinks; the first select sets it to 80, and it then
	 * drops by 2 a frame down to 0, sliding the options up into view.
	 */
	int menuscroll=82;
	/**
	 * Set while any key is down, so that each press moves the menu only once however many frames
	 * it is held.
	 */
	int holdkey=0;
	int redalertsound=0;
	long completesoundtimer=0;
	int completesound=0;
	/**
	 * Pairs of tone frequency and duration in ms for the level-complete tune; completesound
	 * indexes the start of the next pair.
	 */
	int completenotes[]={1047,250,1047,250,2093,500};
	String options[]={Text.PLAY,Text.CONTROLS,Text.OPTIONS,Text.HI_SCORES,Text.CREDITS};
	/**
	 * A single Sound object, re-initialised with a new tone before each play.
	 */
	Sound sfx=new Sound(0,250);

//credits
	int creditscroll=0;

//laser sprites
int laserxpos[]={21,34,42};
int laserypos[]={34,28,23};
int laserfnum[]={0,1,2};
int leftgunx[]={-6,-2,0};
int leftguny[]={46,44,42};
int rightgunx[]={78,74,72};


//help animation
	int helptab[]=new int[16];

//random
	Random rand=new Random();

	Image buffer=null;
	
	Image enemy[]=new Image[8];

	Image title=null;
	Image title2=null;
	Image seltext=null;
	Image star=null;
	Image backs[]=new Image[6];
	Image firesp[]=new Image[3];
	Image ifone=null;

//arrows for off screen targets
	Image arrows[]=new Image[4];

//missile sprites
	Image missile[]=new Image[6];

//explosion sprites
	Image expspr[]=new Image[16];


//options setup
	int optionson[]={1,1,1,0,0};
	int optionselect=0;
	int dlen=0;
	int nameentered=0;
	long holdnametimer=0;

//game variables
 int page=0;
 	int ppage=0;
	int demomode=0;
	int gametype=0;
	int bgametype=0;
	int showinfo=0;
	long showinfotimer=0;
	long showescaped=0;
	int infovscroll=0;
	long bonustimer=0;
	int orereserves=10;

//game timing
 long gametime;
 	/**
 	 * Milliseconds subtracted from the system clock to get gametime, so that time spent paused is
 	 * skipped.
 	 */
 	long gamepauseadjust=0;
	int gamepaused=0;
	int holdpause=0;
	long gamepausetime=0;

//used to simulate hits on the ship.
	int shakex=0;
	int shakey=0;

//loading position
 int loadpos=0;

//scrolling title
 int titlevpos=0;
 int titlevpos2=0;

//scrolling background
 int backvpos=0;

//used for explosion animations
 int expbitson[]=new int[8];
 int expbitsx[]=new int[8];
 int expbitsy[]=new int[8];
 int expbitsdir[]=new int[8];
 int expbitsspeed[]=new int[8];

 	/**
 	 * Per-frame drawing offsets for the fighter sprite, which move its drawn centre onto the
 	 * object position as the sprite grows.
 	 */
 	int exoff[]={16,14,11,9,7,5};
 	int eyoff[]={8,7,6,5,4,3};

//attract mode (idle timer)
	int attractmode=0;
	int pattractmode=0;
	long attractmodetimer=0;
	int screentimes[]={2000,2000,6000,6000};
	int attractpage[]={0,1,2,4};

 long nextenemy=0;


//level data
 long showlevelnumber=0;
 long showredalert=0;
 long levelcomplete=0;
 long showshipshielddown=0;
 int totalenemy=10;
 int shiphit=0;
 int fire=0;
 int firepnt=0;
 int laserhit=0;
 int levelnumber=1;

	int starx[]=new int[16];
	int stary[]=new int[16];
	int starangle[]=new int[16];
	int starspeed[]=new int[16];

 int ivscroll;

 int tempvar[]=new int[4];

 	int keypressed=0;
 	int keydown=0;
 	int anykey=0;
 	int keyheld=0;
	int allkeys=0;
 	int selectxpos=0;
 	int selectxposto=0;
	boolean running=false;
	Thread loopthread;
	long starttime,endtime;
	long gameover=0;


	int rots=0;
	int rotf=180;	
	int rote=90;
	
	int centerx,centery;

//AI game
 int objecton[]=new int[8];
 int objectdir[]=new int[8];
 int pobjectdir[]=new int[8];
 int objectseq[]=new int[8];
 int objectescaped[]=new int[8];
 int objectspeed[]=new int[8];
 int objecty[]=new int[8];
 int objecty2[]=new int[8];
 int objectx[]=new int[8];
 int tobjecty[]=new int[8];
 int tobjectx[]=new int[8];
 int objectframe[]=new int[8];
 int objectdestroyed[]=new int[8];
 int objectdistance[]=new int[8];
 /**
  * Ore carried by a stealer in the same slot: oreon is 1 while carried and 2 once dropped after
  * the stealer is shot.
  */
 int orex[]=new int[8];
 int orey[]=new int[8];
 int orey2[]=new int[8];
 int oredis[]=new int[8];
 int oreon[]=new int[8];
 int oreframe[]=new int[8];

 int timer=0;

 	/**
 	 * scrollx and scrolly wrap within 0..479999; hspos and vspos are the offset within one
 	 * 96-pixel tile, and hmappos and vmappos pick the tile column and row, each 0..4.
 	 */
 	int scrollx,scrolly,scrolldir,scrollspeedx,scrollspeedy,hmappos,vmappos;
 	int hspos,vspos;
 	int tscrollx,tscrolly;
	int score=0,bonus=0,bonuslevel=0;
 	int pscore=0;
 	int shipshield,pshipshield;
 	int shipspeed,pshipspeed;
 	int shipdestroyed;
 	
	long flashtime=0;
	int backsypos[]={-16,4,24,30,42};
	int backsx[]=new int[6];
	int hoopx[]=new int[8];
	int hoopy[]=new int[8];
	int hoopy2[]=new int[8];
	int hoopz[]=new int[8];
	int hooptype[]=new int[8];
	int mison[]=new int[8];
	int startypos=-40;
	long lastframetime=0;
	int fps=0;
	int cfps=0;
	int hsdrawn=0;
	long stimer=0;
	long etimer=0;
	/**
	 * Full-circle tables indexed by whole degrees 0..359, filled by initTables.
	 */
	short[] sin_table = new short[360];
	short[] cos_table = new short[360];

	public Image gameScreen=null;
	private Image status, shield, speed;

	Image leftgunspr;
	Image rightgunspr;
	Image orestealerspr[]=new Image[12];
	Image oretraderspr[]=new Image[6];
	Image saucerspr[]=new Image[6];
	Image laserspr[]=new Image[6];

	Graphics overlay;

	private boolean readyToPaint=false;

	int barc=0;

	int toneplayed=0;

	int cwidth,cheight;

	Table tables;

	HighScores highscores=new HighScores();

	Image track[]=new Image[8];

	/**
	 * Setup runs only while ifone is null, so it normally happens once. A failure before ifone is
	 * set returns without starting a loop, and the next show tries again.
	 */
	protected void showNotify()
	{
		if(ifone==null)
		{
			try
			{
				page=LOADSCREEN;
//set context
				cwidth=getWidth();
				cheight=getHeight();
				gameScreen=Image.createImage(cwidth,cheight);
				ifone = Image.createImage("/Alien/ifone.png");

	   			initialiseGame();
	
				ivscroll=getHeight();
				page=LOADSCREEN;
	
				readyToPaint=true;
   			}
   			catch(Exception e)
   			{
return;
   			}
		}

		running=true;
		// The screen centre is the crosshair position and the point that shots are tested against.
		centerx=cwidth>>1;
		centery=cheight>>1;
		// A new thread starts on each show; hideNotify clears running, and a loop that is not the
		// latest one ends, so an old loop still inside a repaint stops once it gets out.
		Thread t=new Thread(this);
		loopthread=t;
		t.start();
	}

	protected void hideNotify()
	{
		// The loop thread checks this at the top of each turn, so it ends after the frame in
		// progress.
		running=false;
	}

	/**
	 * Drops references to the largest images and asks for a collection; the loop also stops on its
	 * next check.
	 */
	public void destroy()
	{
		running=false;
	//turn off sprites
	for(int n=0;n<6;n++) track[n]=null;
	for(int n=0;n<16;n++) expspr[n]=null;
	arrows[0]=null;
	arrows[1]=null;
	enemy[0]=null;
	enemy[1]=null;
	title=null;
	title2=null;

		System.gc();
	}

	public void Dispose()
	{
		running=false;
		gameScreen=null;
	}

	/**
	 * Puts the ship, scroller and per-level timers back to their start values. Deadlines are
	 * measured from the current gametime, which is still 0 when showNotify makes the first call.
	 */
	public void initialiseGame()
	{
 		hsdrawn=0;
 		firepnt=2;
 		dlen=0;

 	 	int x=0;

 	 	for(x=0;x<8;x++)
 	 	{
 	 		objecton[x]=0;
 	 		objectdir[x]=0;
 	 		objectspeed[x]=0;
 	 		objectframe[x]=0;
 	 		objectdestroyed[x]=0;
 			helptab[x]=0;
 	 	}
 
		showlevelnumber=gametime+2000;
 	 	nextenemy=gametime+10000;
		levelcomplete=0;
		showshipshielddown=0;
		shipspeed=2;
		pshipspeed=0;

//start scroller
 		scrollx=302112;
 		scrolly=352288;
 	 	hspos=8112;
 	 	vspos=-47712;
 		hmappos=2;
 		vmappos=1;

 		shipshield=5;
 		pshipshield=0;
 		pscore=-1;
 		shipdestroyed=0;
		trackdata[12]=1;

	 	scrollspeedx=0;
	 	scrollspeedy=0;
	 	titlevpos=0;
	 	titlevpos2=0;

		// The single extra background layer starts 40 px from the left edge.
		backsx[5]=40000;

		initHoops();
	}

	/**
	 * Per-game reset of score and level; initNextLevel later sets the real enemy count and the
	 * level banner.
	 */
	public void initGame()
	{
		score=0;
		bonus=0;
		bonuslevel=0;
		levelnumber=0;
		totalenemy=1;
	
	}


	/**
	 * Builds 360-entry tables from quarter-circle tables with entries 0..90 by symmetry:
	 * sin(90+n)=sin(90-n), sin(180+n)=-sin n and sin(270+n)=-sin(90-n), with the matching cosine
	 * rules. For example, sin_table[100] is tsin[80]. It must run before initStars, which reads
	 * cos_table.
	 */
	private void initTables()
	{
		for(int n=0;n<90;n++)
		{
			sin_table[n]=(short)Table.tsin[n];
			sin_table[n+90]=(short)Table.tsin[90-n];
			sin_table[n+180]=(short)-Table.tsin[n];
			sin_table[n+270]=(short)-Table.tsin[90-n];

			cos_table[n]=(short)Table.tcos[n];
			cos_table[n+270]=(short)Table.tcos[90-n];
			cos_table[n+180]=(short)-Table.tcos[n];
			cos_table[n+90]=(short)-Table.tcos[90-n];
		}
	}

	private void initSprites()
	{
	}

	/**
	 * Places five hoops at random x and y in -50..49 with a random type 0..2, spaced in depth at
	 * 1000, 1400 and so on up to 2600. The hoop arrays are also reused as enemy missile slots.
	 */
	private void initHoops()
	{
		for(int n=0;n<5;n++)
		{
			hoopx[n]=Math.abs(rand.nextInt()%100)-50;
			hoopy[n]=Math.abs(rand.nextInt()%100)-50;
			hooptype[n]=Math.abs(rand.nextInt()%3);
			hoopz[n]=1000+n*400;
			mison[n]=0;
		}
	}

 /**
  * Each turn draws one frame synchronously, so game speed is tied to the frame count; timer counts
  * frames and drives the missile timing.
  */
 public void run()
 {
 	Graphics g=gameScreen.getGraphics();
 			while(running&&(loopthread==Thread.currentThread()))
 			{
					starttime=System.currentTimeMillis();
 					repaint(0,0,cwidth,cheight);
 					serviceRepaints();
 					
					endtime=System.currentTimeMillis();
					// A turn lasts at least 50 ms, so the game runs at most 20 frames a second
					// however fast the host draws.
					if(endtime-starttime<50) {try{ Thread.sleep(50-(endtime-starttime)); }catch(Exception e){}}
			
			if(page!=LOADSCREEN) {try{ Thread.yield(); }catch(Exception e){}}
		timer++;
 			}
	 	}

	/**
	 * Draws nothing until showNotify has finished loading.
	 */
	public void paint(Graphics g)
	{
 		if((gameScreen!=null)&&readyToPaint) updateScreen(g);

	}

	/**
	 * Renders into gameScreen and then copies it to the real screen. While paused, gametime is not
	 * advanced, so every deadline holds still.
	 */
	private void updateScreen(Graphics g)
	{
 	 	int b=0;
 	 	
 	if((gameScreen==null)||(!readyToPaint)) return;

	Graphics screen=g;
 	g=gameScreen.getGraphics();
 	if(gamepaused==0) gametime=System.currentTimeMillis()-gamepauseadjust;

 				switch(page)
 				{
 					case LOADSCREEN:
 						g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_ITALIC,Font.SIZE_SMALL));
						g.setColor(0);
						g.fillRect(0,0,cwidth,cheight);
						drawTextCentered(g,Text.LOADING,13,0xffffff);
						drawTextCentered(g,Text.ALIEN_STORM,30,0xffff00);
						g.drawRect((cwidth-26)>>1,46,26,4);
						g.fillRect((cwidth-26)>>1,46,loadpos,4);

						// The first 8 frames only grow the bar. After that each frame loads one
						// group of images, and loadpos advances only if that group loaded. A
						// failed load is caught and the same step is tried again on the next
						// frame.
						if(loadpos<8) {loadpos++;break;}
						try
						{
							if(loadpos<10) {track[loadpos-8]=Image.createImage("/Alien/b"+(loadpos-8)+".png");loadpos++;break;}
							if(loadpos<14) {arrows[loadpos-10]=Image.createImage("/Alien/arrow"+(loadpos-10)+".png");loadpos++;break;}
							if(loadpos==14) {rightgunspr=Image.createImage("/Alien/rigtgun.png");
										   	 leftgunspr=Image.createImage("/Alien/leftgun.png");loadpos++;break;}
							if(loadpos==15) {loadpos++;break;}
							if(loadpos==16) {for(b=0;b<6;b++) laserspr[b]=Image.createImage("/Alien/laser"+b+".png");loadpos++;break;}
							if(loadpos==17) {for(b=0;b<12;b++) orestealerspr[b]=Image.createImage("/Alien/ore"+b+".png");loadpos++;break;}
							if(loadpos==18) {for(b=0;b<6;b++) enemy[b]=Image.createImage("/Alien/enemy"+b+".png");loadpos++;break;}
							if(loadpos==19) {for(b=0;b<6;b++) missile[b]=Image.createImage("/Alien/mis"+b+".png");loadpos++;break;}
							if(loadpos==20) {for(b=0;b<6;b++) oretraderspr[b]=Image.createImage("/Alien/trader"+b+".png");loadpos++;break;}
							if(loadpos==21) {for(b=0;b<6;b++) saucerspr[b]=Image.createImage("/Alien/saucer"+b+".png");loadpos++;break;}
							if(loadpos==22) {title=Image.createImage("/Alien/title.png");
											 title2=Image.createImage("/Alien/title2.png");

											 // initTables must come before initStars, because the
											 // star positions are read from cos_table and
											 // sin_table.
											 for(b=0;b<6;b++) backs[b]=Image.createImage("/Alien/back"+b+".png");																																 	initTables();
								 			 initStars();
								 			 initSprites();
								 loadpos++;break;}
								
								// Reached when loadpos is 23, once every group has loaded.
								page=LOGO;
								attractmode=1;
								attractmodetimer=gametime+3000;
								
						}catch(Exception e){}
						break;

					case TITLESCREEN:
						// A 96-pixel background tile drawn twice and scrolled 1 px a frame,
						// wrapping at 96 so that the seam is never visible.
						g.drawImage(track[0],0,0-backvpos,0);
						g.drawImage(track[0],0,96-backvpos,0);

						// The two title images slide in from above and below as titlevpos rises to
						// 60, and both slide up together with the menu.
						g.drawImage(title,-2,-40+titlevpos-16+menuscroll-82,0);					
						g.drawImage(title2,-2,100-titlevpos-16+menuscroll-82,0);
						backvpos++;
						if(backvpos>=96) backvpos=0;
						g.setColor(0xffffff);
						// The low 10 bits of the clock make a blink that is on for 512 ms and off
						// for 512 ms.
						if((System.currentTimeMillis()&1023)<512)
						{
							if(menuscroll==82) drawText(g,Text.MENU,66,53);
						}
						highscores.drawStars(this,4);
						if(titlevpos<60) titlevpos++;
						if(menuscroll!=82)
						{
							for(int n=0;n<options.length;n++)
							{
								if((optionselected!=n)||((System.currentTimeMillis()&1023)>=512))
									drawTextCentered(g,options[n],10+(n*10)+menuscroll,255);
							}
						}
						if((menuscroll>0)&&(menuscroll<=80)) menuscroll-=2;							
						if(holdkey==0)
						{
							// Raw key codes are used here: -2 down, -1 up, -7 select.
							if(allkeys==-2)//down
							{
								optionselected++;
								if(optionselected>=options.length) optionselected=0;
							}
							if(allkeys==-1)//up 
							{
								optionselected--;
								if((optionselected<0)||(optionselected==255)) optionselected=options.length-1;
							}
							if(allkeys==-7)//select
							{
								// The first select only starts the menu sliding in; choices are
								// acted on once menuscroll is 80 or less.
								if(menuscroll>80) {menuscroll=80;}
								else
								{
								switch(optionselected)
								{
									case 0:
										page=INFOSCREEN;
										showinfo=1;
										showinfotimer=gametime+4000;
										// A new game starts with 100 ore, so ten losses through
										// reduceOre end it.
										orereserves=100;
										initGame();
										break;
									case 1:
										page=CONTROLS;
										attractmodetimer=gametime+5000;
										break;
									case 2:
										page=OPTIONS;
										holdkey=1;
										break;
									case 3:
										page=HIGHSCORES;
										attractmodetimer=gametime+3000;
										break;
									case 4:
										page=DAVET;
										creditscroll=40;
										attractmodetimer=gametime+8000;
										break;
									case 5:
										System.exit(0);
										break;
								}
								}
							}
						}
						if(allkeys==0) holdkey=0; else holdkey=1;
						break;

					case CONTROLS:
						highscores.showControls(this);
						break;

					case GAMEPLAY:
						g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
						// gametype 0 is the turret game, 1 is the enemy field, and any other value
						// draws hoops.
						if(gametype==0)
						{
							doTurretGame(g);

						}
						else if(gametype==1)
						{
							drawTrack(g);
							highscores.drawStars(this,12);
							if(gameover==0)
							{
								if(gamepaused==0) updateEnemy(g);
								drawEnemy(g);
								updateEnemyMissiles(g);
								if((levelcomplete==0)&&(gamepaused==0))
								{
									createEnemy();
								}
								update3DShipKeys();
							}
						}
						else
						{
							drawTrack(g);
							highscores.drawStars(this,8);
							highscores.drawHoops(this);
							update3DShipKeys();
						}
						doExpBits(g);
						// shipdestroyed counts frames after the final hit. The screen flashes
						// white on odd counts below 7, particles burst at counts 2 and 5, and
						// after 20 the game-over deadline is set.
						if(shipdestroyed>0)
						{
							g.setColor(0xffffff);
							shipdestroyed++;
							if(shipdestroyed<7)
							{	
								if((shipdestroyed&1)==1) g.fillRect(0,0,cwidth,cheight);
							}
							if(shipdestroyed==2) initExpBits(240,230,8);
							else if(shipdestroyed==5) initExpBits(200,180,8);
							if(shipdestroyed>20)
							{
								shipdestroyed=0;
								gameover=gametime+5000;
								initExpBits(240,230,8);
								initSprites();
							}
						}
						g.setColor(0xffffff);
						// A hit sets shiphit to 10: counts 10 and 9 flash the screen, counts 8 to
						// 1 shake it, and at 0 the shake is cleared.
						if(shiphit>0)
						{
							if(shiphit>8) g.fillRect(0,0,cwidth,cheight);
							else
							{
								shakex=(Math.abs(rand.nextInt()%4))-2;
								shakey=(Math.abs(rand.nextInt()%4))-2;
							}
							shiphit--;
							if(shiphit==0) {shakex=0;shakey=0;}
						}

						if((shipdestroyed==0)&&(gameover==0)&&(levelcomplete==0))
						{
							// Crosshair marks drawn 8 px above the centre.
							g.drawLine(centerx,centery-2-8,centerx,centery-5-8);	
							g.drawLine(centerx+2,centery+2-8,centerx+5,centery+5-8);
							g.drawLine(centerx-2,centery+2-8,centerx-5,centery+5-8);
							g.drawImage(leftgunspr,leftgunx[firepnt]+shakex,leftguny[firepnt]+shakey,0);
							g.drawImage(rightgunspr,rightgunx[firepnt]+shakex,leftguny[firepnt]+shakey,0);

						if(gametype>0)
						{
			
							g.drawLine(0+shakex,11+shakey,41+shakex,52+shakey);
							g.drawLine(96+shakex,11+shakey,55+shakex,52+shakey);
							g.drawLine(41+shakex,52+shakey,55+shakex,52+shakey);
							g.drawLine(41+shakex,52+shakey,28+shakex,65+shakey);
							g.drawLine(55+shakex,52+shakey,68+shakex,65+shakey);

						}

					}
						// laserhit is cleared here and set again only on the frame a shot
						// finishes. The enemy and missile updates earlier in the next frame
						// therefore see it for exactly one frame.
						laserhit=0;
						// A shot lasts three frames: firepnt goes 0, 1, 2 while the beams are
						// drawn, and the sound plays on the first step unless the red-alert
						// warning is showing.
						if(fire>0)
						{
							g.drawImage(laserspr[firepnt],laserxpos[firepnt],laserypos[firepnt],0);
							g.drawImage(laserspr[firepnt+3],74-laserxpos[firepnt],laserypos[firepnt],0);
							firepnt++;
							if((firepnt==1)&&(showredalert==0)&&(optionson[0]==1))
							{
								sfx.init(500,50);
								sfx.play(1);
							}
							if(firepnt==3) {laserhit=1;firepnt=2;fire=0;}
						}
						// The colour runs from green at shield 5, (0,255,0), towards red,
						// (204,51,0) at shield 1; the bar is 5 px wide per shield point.
						g.setColor((5-shipshield)*51,shipshield*51,0);
						g.fillRect(4,14,shipshield*5,4);
						g.setColor(0xffffff);
						g.drawString(""+score,4,4,0);
						if(gametype>0) g.drawString(""+(shipspeed>>1),46,54,0);
						if(showlevelnumber>gametime)
							drawTextCenteredAgainstBlack(g,Text.LEVEL+levelnumber,centery);
						if((showredalert>gametime)&&(gameover==0))
						{
							// Alternates two tones in 256 ms halves; redalertsound records which
							// tone played last, so each tone starts once per half.
							if((System.currentTimeMillis()&511)<256)
							{
								drawTextCentered(g,Text.RED_ALERT,2,0xff0000);
								if((redalertsound==0)&&(optionson[0]==1))
								{
									sfx.init(2093,400);
									sfx.play(1);
									redalertsound=1;
								}
							}
							else
							{
								if((redalertsound==1)&&(optionson[0]==1))
								{
									sfx.init(1047,400);
									sfx.play(1);
									redalertsound=0;
								}
							}
						}
						else
							showredalert=0;

						if((gametype==1)&&(showescaped>0))
							if(showescaped>gametime)
								drawTextCenteredAgainstBlack(g,Text.ESCAPED,10);
							else
								showescaped=0;					

						if(levelcomplete>gametime)
						{
							drawTextCenteredAgainstBlack(g,Text.LEVEL,centery-6);
							drawTextCenteredAgainstBlack(g,Text.COMPLETE,centery+10);
							// completesoundtimer set to 1 starts the tune. Each note schedules the
							// next one after its own duration, and the timer goes to 0 after the
							// third pair.
							if((gametime>completesoundtimer)&&(completesoundtimer>0)&&(optionson[0]==1))
							{
								completesoundtimer=gametime+completenotes[completesound+1];
								sfx.init(completenotes[completesound],completenotes[completesound+1]);
								sfx.play(1);
								completesound+=2;
								if(completesound>=completenotes.length) completesoundtimer=0;
							}
						}
						else if(levelcomplete>0)
						{
							levelcomplete=0;
							page=INFOSCREEN;
							showinfo=2;
							showinfotimer=gametime+4000;
							anykey=0;
						}
						if((showshipshielddown>gametime)&&((System.currentTimeMillis()&255)<128))
							drawTextCenteredAgainstBlack(g,Text.SHIELD_DOWN,centery-10);
						if(gameover>gametime)
						{
							drawTextCenteredAgainstBlack(g,Text.GAME_OVER,centery-10);
							if(orereserves==0)
							{
								drawTextCenteredAgainstBlack(g,Text.ORE_RESERVES,centery+4);
								drawTextCenteredAgainstBlack(g,Text.DEPLETED,centery+14);
							}
							else
							{
								drawTextCenteredAgainstBlack(g,Text.YOUR_SHIP_WAS,centery+4);
								drawTextCenteredAgainstBlack(g,Text.DESTROYED,centery+14);
							}
						}
						else if(gameover>0)
						{
							initSprites();
							gameover=0;
							
							nameentered=0;
							if(highscores.testHighScore(this)) page=ENTERNAME;
							else {page=HIGHSCORES;attractmodetimer=gametime+3000;}
							selectxpos=0;
							selectxposto=0;
							keyheld=1;
						}
						if(gamepaused==1)	drawTextCenteredAgainstBlack(g,Text.PAUSED,20);
						break;

					case HIGHSCORES:
						highscores.drawHighScores(this);
						break;

					// Shows the splash image until attractmodetimer passes, then the title screen.
					case LOGO:
						g.setColor(0x000000);
						g.fillRect(0,0,cwidth,cheight);
						g.drawImage(ifone,0,0,0);
						if(gametime>attractmodetimer)
						{
							attractmodetimer=gametime+3000;
							page=TITLESCREEN;
						}
						break;

					case INFOSCREEN:
						highscores.drawInfo(this,showinfo);
						break;

					case OPTIONS:
						highscores.drawOptions(this);
						break;

					case DAVET:
						g.setColor(0x000000);
						g.fillRect(0,0,cwidth,cheight);

						// Credits scroll up 2 px a frame from 40 until the offset is below -80.
						for(int n=0;n<Text.credittext.length;n++)
						{
							drawTextCentered(g,Text.credittext[n],10+(n*12)+creditscroll,0xff00ff);
						}
						creditscroll-=2;
						if(creditscroll<-80) page=TITLESCREEN;
						break;
					case ENTERNAME:
						g.setColor(0x000000);
						g.fillRect(0,0,cwidth,cheight);
						highscores.enterYourName(this);
						break;

				}
	if(g!=screen) screen.drawImage(gameScreen,0,0,Graphics.TOP|Graphics.LEFT);
	}

	/**
	 * A level above 0 advances levelnumber. For example, at level 3 the first enemy comes after
	 * 8.5 s and 5 enemies are due. The delay bottoms out at 4 s from level 12, and the count tops
	 * out at 8 from level 6.
	 */
	public void initNextLevel(int level)
	{
		levelcomplete=0;
		if(level>0) levelnumber++;
		int x=levelnumber*500;
		if(x>6000) x=6000;
		nextenemy=gametime+10000-x;
		totalenemy=2+levelnumber;
		if(totalenemy>8) totalenemy=8;
		showlevelnumber=gametime+2000;
		shipshield=5;
		
	}

	/**
	 * Steering speed for the field and hoop modes: holding a direction adds spd per frame up to
	 * ±5000, and with no key down both axes step back towards 0 by spd.
	 */
	private void update3DShipKeys()
	{
		int spd=500;
		if(gamepaused!=0) return;
		if(optionson[3]==0) spd=1000;
		if((keypressed&1)==1)
		{
			if(scrollspeedx<5000) scrollspeedx+=spd;
		}
		else if((keypressed&2)==2)
		{
			if(scrollspeedx>-5000) scrollspeedx-=spd;
		}

		// keypressed bits: 1 left, 2 right, 4 up, 8 down.
		if(optionson[4]==0)
		{
			if((keypressed&4)==4)//up
			{
				if(scrollspeedy<5000) scrollspeedy+=spd;
			}
			else if((keypressed&8)==8)//down
			{
				if(scrollspeedy>-5000) scrollspeedy-=spd;
			}

		}
		else//inverted controls
		{
			if((keypressed&4)==4)//up
			{
				if(scrollspeedy>-5000) scrollspeedy-=spd;
			}
			else if((keypressed&8)==8)//down
			{
				if(scrollspeedy<5000) scrollspeedy+=spd;
			}
		}

		if(allkeys==0)
		{
			if(scrollspeedx!=0)
			{
				if(scrollspeedx<0) scrollspeedx+=spd;
				else scrollspeedx-=spd;
			}
		}
		if(allkeys==0)
		{
			if(scrollspeedy!=0)
			{
				if(scrollspeedy<0) scrollspeedy+=spd;
				else scrollspeedy-=spd;
			}
		}


	}

	/**
	 * Turret mode. Horizontal speed builds by 1000 a frame up to ±5000 and falls back by 200 a
	 * frame, clamped at 0. Vertical speed only rises with up and falls with down while above 0, so
	 * it stays at 0 or above and acts as a look-up offset that pushes each layer down by
	 * scrollspeedy/(50+10b) px. At 5000 that is 100 px for layer 0 and 55 px for layer 4.
	 */
	private void doTurretGame(Graphics g)
	{
		int b;

		if(gameover>0) return;
		if(gamepaused!=0) return;

			if((keypressed&1)==1)
			{
				if(scrollspeedx<5000)
				{
					scrollspeedx+=1000;
				}
			}
			else if((keypressed&2)==2)
			{
				if(scrollspeedx>-5000)
				{
					scrollspeedx-=1000;
				}
			}
			else
			{
				if(scrollspeedx<0)
				{
					scrollspeedx+=200;
					if(scrollspeedx>0) scrollspeedx=0;
				}
				else if(scrollspeedx>0)
				{
					scrollspeedx-=200;
					if(scrollspeedx<0) scrollspeedx=0;
				}

			}

			if((keypressed&4)==4)//up
			{
				if(scrollspeedy<5000)
				{
					scrollspeedy+=200;
				}
			}
			else if((keypressed&8)==8)//down
			{
				if(scrollspeedy>0)
				{
					scrollspeedy-=200;
				}
			}

			for(b=0;b<5;b++)
			{	
				// Each layer is drawn twice, 101 px apart, so the wrap below leaves no gap.
				g.drawImage(backs[b],backsx[b]/1000,backsypos[b]+(scrollspeedy/(50+(b*10))),0);
				g.drawImage(backs[b],(backsx[b]/1000)+101,backsypos[b]+(scrollspeedy/(50+(b*10))),0);
				if(b==0)
				{
					g.drawImage(track[0],(backsx[0]/1000),backsypos[0]+(scrollspeedy/50)-96,0);
					g.drawImage(track[0],(backsx[0]/1000)+101,backsypos[0]+(scrollspeedy/50)-96,0);
				}
				// Parallax: layer b moves at (5-b)/5 of the speed, so layer 0 moves at full speed
				// and layer 4 at one fifth, and its position wraps within -101000..0.
				backsx[b]+=scrollspeedx*(5-b)/5;
				if(backsx[b]>0)
					backsx[b]-=101000;
				else if(backsx[b]<=-101000)
					backsx[b]+=101000;

			}

			// The extra layer moves at full speed and wraps over a 202000-unit span, so it is off
			// screen half of the time.
			g.drawImage(backs[5],(backsx[5]/1000),backsypos[0]+(scrollspeedy/50)-8,0);
			backsx[5]+=(scrollspeedx*5)/5;
			if(backsx[5]>101000)
				backsx[5]-=202000;
			else if(backsx[5]<=-101000)
					backsx[5]+=202000;


			if(levelcomplete==0) createEnemy();
			updateEnemy(g);
			updateOre(g);
			drawEnemy(g);
	}

	/**
	 * Spawns at most one enemy per call, into the first free slot, once nextenemy has passed, and
	 * sets the next deadline to 12 s minus 1 s per level, with a floor of 4 s. For example, level
	 * 2 gives 10 s. Each spawn uses up one of totalenemy.
	 */
	private void createEnemy()
	{
		int x,y;

		if(totalenemy==0) return;

		if(gametime>nextenemy)
		{
			showredalert=gametime+2000;
			for(x=0;x<8;x++)
			{
				if(objecton[x]==0)
				{
					if(gametype==0)
					{
						// Turret enemies start far away (distance 1000) at slot*20 px across the
						// wrapping strip.
						objectx[x]=x*20000;
						objecty[x]=backsypos[0]+(scrollspeedy/50)-50;
						objecty2[x]=-50000;
						objectdistance[x]=1000;
						objecton[x]=2;
						objectdir[x]=0;
						objectseq[x]=0;
						objectescaped[x]=0;
					}
					else
					{
						// The random angle 0..358 picks the type by thirds and a start point on a
						// circle around the field position (240000,230000). Adding 180 turns the
						// enemy to face back across that point.
						objectdir[x]=Math.abs(rand.nextInt()%359);
						if(objectdir[x]<120) objecton[x]=SAUCER;
						else if(objectdir[x]<240) objecton[x]=ORETRADER;
						else objecton[x]=FIGHTER; 
						objectx[x]=240000+(cos_table[objectdir[x]]*1000);
						objecty[x]=230000+(sin_table[objectdir[x]]*1000);
						
						objectdir[x]+=180;
						if(objectdir[x]>=360) objectdir[x]-=360;
						y=levelnumber;
						if(y>8) y=8;
						objectspeed[x]=5+(Math.abs(rand.nextInt()%y));
						objectframe[x]=0;
					}

					y=levelnumber*1000;
					if(y>8000) y=8000;
					nextenemy=gametime+12000-y;

					totalenemy--;
					return;
				}
			}
		}
	}

	/**
	 * Claims up to bits free particle slots at one point. Speeds come out in 0..19, because
	 * rand%16+4 lies in -11..19 before the absolute value is taken.
	 */
	private void initExpBits(int x,int y,int bits)
	{
		int n,b;

		b=0;
		for(n=0;n<8;n++)
		{
			if(expbitson[n]==0)
			{
				expbitson[n]=1;
				expbitsx[n]=x;
				expbitsy[n]=y;
				expbitsdir[n]=Math.abs(rand.nextInt()%359);
				expbitsspeed[n]=Math.abs(rand.nextInt()%16+4);
				b++;
				if(b==bits) return;
			}
		}
	}

	private void doExpBits(Graphics g)
	{
		int n;

		g.setColor(0xffffff);
		for(n=0;n<8;n++)
		{
			if(expbitson[n]!=0)
			{
				expbitsx[n]+=(cos_table[expbitsdir[n]]*expbitsspeed[n]);
				expbitsy[n]+=(sin_table[expbitsdir[n]]*expbitsspeed[n]);
				g.fillRect(expbitsx[n]>>10,expbitsy[n]>>10,2,2);
				expbitson[n]++;
				if(expbitson[n]==24) expbitson[n]=0;
			}
		}
	}

	/**
	 * Works out the screen position of each active enemy and handles hits, off-screen arrows and
	 * movement. Field enemies are offset by the scroll and wrapped. For example, objectx 300000
	 * plus scrollx 302112 gives 602112, which wraps to 122112, or x=122.
	 */
	private void updateEnemy(Graphics g)
	{
		int n,x,l,y,z;

		x=0;
		y=0;

		for(n=0;n<8;n++)
		{
			if(objecton[n]!=0)
			{
				if((objecton[n]!=FIGHTER)&&(objecton[n]!=ORETRADER)&&(objecton[n]!=SAUCER))
				{
					x=objectx[n];
					y=objecty[n];
				}
				else
				{
					x=objectx[n]+scrollx;
					y=objecty[n]+scrolly;
					if(x>=480000) x-=480000;
					if(y>=480000) y-=480000;
					if(y>250000) y-=480000;
					if(x>250000) x-=480000;
				}

				x/=1000;
				z=x;
				y/=1000;
				l=y;
				tobjectx[n]=x;
				tobjecty[n]=y;

				// Visible means -32<x<132 and -16<y<96. Destroyed enemies are handled even when
				// off screen, so that their count still reaches 15.
				if(((y>-16)&&(y<96)&&(x>-32)&&(x<132))||(objectdestroyed[n]>0))
				{
				if(objectdestroyed[n]>0)
				{
					if((showredalert==0)&&(objectdestroyed[n]==2)&&(optionson[0]==1))
					{
					}
					objectdestroyed[n]++;
					// A destroyed enemy stays in its slot for 14 frames before the slot is freed
					// and the level is checked.
					if(objectdestroyed[n]==15)
					{
						objecton[n]=0;
						objectdestroyed[n]=0;
						testLevelComplete();
					}
				}
				else if((laserhit==1)&&(x<centerx+10)&&(x>centerx-10)&&(y<centery+10)&&(y>centery-10))
				{
					if(objecton[n]==ORETRADER) updateScore(50);
					else if(objecton[n]==ORESTEALER) updateScore(20);
					else updateScore(100);
					
					objectdestroyed[n]=1;
					if(oreon[n]>0) oreon[n]=2;
					initExpBits(z*1000,l*1000,8);
				}

				}
				else
				{
					// Off-screen enemies show an edge arrow, clamped to the screen: index 0 at the
					// top, 2 at the bottom, 1 on the right and 3 on the left.
					if(l<0)
					{
						if(z<0) z=0;
						else if(z>86) z=86;

						g.drawImage(arrows[0],z,1,0);
					}
					else if(l>64)
					{
						if(z<0) z=0;
						else if(z>90) z=90;
						g.drawImage(arrows[2],z,58,0);
					}
					else if(z>90)
					{
						if(l<0) l=0;
						else if(l>64) l=64;
						g.drawImage(arrows[1],90,l,0);
					}
					else if(z<0)
					{
						if(l<0) l=0;
						else if(l>64) l=64;
						g.drawImage(arrows[3],0,l,0);
					}
				}

//end on screen test

				if((objecton[n]==FIGHTER)||(objecton[n]==ORETRADER)||(objecton[n]==SAUCER))
				{
					objectx[n]+=(cos_table[objectdir[n]]*objectspeed[n]);
					objecty[n]+=(sin_table[objectdir[n]]*objectspeed[n]);
					objecty2[n]=0;
					// Field enemies circle by turning 2 degrees a frame, or 4 for saucers. Each
					// full turn counts a lap, and on the fifth lap the enemy leaves and costs ore.
					// A fighter takes 180 frames a lap, so 900 frames to escape.
					objectdir[n]+=2;
					if(objecton[n]==SAUCER) objectdir[n]+=2;
					if(objectdir[n]>=360)
					{
						objectdir[n]-=360;
						objectescaped[n]++;
						if(objectescaped[n]>=5)
						{
							reduceOre();	
							objecton[n]=0;	
							testLevelComplete();
							showescaped=gametime+1000;
						}
					}

				}
				else if((objecton[n]==ORESTEALER)&&(objectdestroyed[n]<=0))
				{
					// Horizontal drift scales with distance as (distance/200+2)/5 of the scroll
					// speed, so a near stealer at distance 50 moves at 2/5 and a far one at 1000
					// at 7/5.
					objectx[n]+=scrollspeedx*((objectdistance[n]/200)+2)/5;
					objecty[n]=backsypos[0]+(scrollspeedy/50)*1000+objecty2[n];
					if(objectx[n]>200000)
						objectx[n]-=400000;
					else if(objectx[n]<-200000)
						objectx[n]+=400000;
					tobjectx[n]=objectx[n]/1000;
					tobjecty[n]=objecty[n]/1000;
					// Step 0 approaches, with distance falling 50 a frame from 1000 to 50. Step 1
					// descends by 500+100*level a frame until it reaches the ground line of layer
					// 4. Step 2 lifts the ore away.
					if(objectseq[n]==0)
					{
						objectdistance[n]-=50;
						if(objectdistance[n]==50) objectseq[n]++;
					}
					else if(objectseq[n]==1)
					{
						objecty2[n]+=(500+levelnumber*100);
						x=backsypos[4]+(scrollspeedy/90);
						if((objecty[n]/1000)>=x) objectseq[n]++;
					}
					else
					{
						oreon[n]=1;
						orex[n]=objectx[n];
						orey[n]=objecty[n];
						oredis[n]=objectdistance[n];
						oreframe[n]=objectframe[n];
						orey2[n]=objecty2[n];
						objecty2[n]-=1000;
						objectdistance[n]+=10;
						// The stealer escapes with the ore once it has risen 50 px above the
						// screen or gone back to distance 1000.
						if((objecty2[n]<-50000)||(objectdistance[n]>=1000))
						{
							objecton[n]=0;
							oreon[n]=0;
							reduceOre();
							testLevelComplete();
						}
					}
				}
			}
		}
	}

	/**
	 * Each loss takes 10 ore, and the game ends when the reserves reach exactly 0.
	 */
	private void reduceOre()
	{
		orereserves-=10;
		if(orereserves==0)
		{
			gameover=gametime+5000;
			initSprites();
		}
	}

	/**
	 * The loop breaks at the first active slot, so the n==7 check runs only when all eight slots
	 * are free; the level also needs no enemies left to spawn.
	 */
	private void testLevelComplete()
	{
		int n;

		for(n=0;n<8;n++)
		{
			if(objecton[n]>0) break;
			if(n==7)
			{
				if((totalenemy==0)&&(gameover==0)&&(shipdestroyed==0))
				{
					levelcomplete=gametime+5000;
					completesoundtimer=1;
					completesound=0;
					initSprites();
				}
			}
		}
	}

	private void drawEnemy(Graphics g)
	{
		int n;

		for(n=0;n<8;n++)
		{
			if(objectdestroyed[n]<=0)	//don't draw destroyed sprites
			{
				switch(objecton[n])
				{
					case FIGHTER:
						if((tobjectx[n]>-20)&&(tobjectx[n]<120)&&(tobjecty[n]<100)&&(tobjecty[n]>-20))
							g.drawImage(enemy[objectframe[n]],tobjectx[n]-exoff[objectframe[n]],tobjecty[n]-eyoff[objectframe[n]],0);
						moveObject(n);
						// Each enemy may fire once every 128 frames; adding n*20 staggers the
						// slots by 20 frames. It fires only while inside 0<x<100 and 0<y<80.
						if(((timer+(n*20))&127)==0)//init enemy missile
						{
							if((tobjectx[n]>0)&&(tobjectx[n]<100)&&(tobjecty[n]<80)&&(tobjecty[n]>0)&&(gamepaused==0))
								initEnemyMissile(n,1);
						}
						break;
						
					case ORESTEALER:
						// Stealer sprite size follows distance: 1000 gives frame 5 and 50 gives
						// frame 0.
						objectframe[n]=objectdistance[n]/200;	
						g.drawImage(orestealerspr[objectframe[n]],tobjectx[n]-8,tobjecty[n]-8,0);
						break;
						
					case ORETRADER:
						moveObject(n);
						if((tobjectx[n]>-20)&&(tobjectx[n]<120)&&(tobjecty[n]<100)&&(tobjecty[n]>-20))
							g.drawImage(oretraderspr[objectframe[n]],tobjectx[n]-8,tobjecty[n]-8,0);
						if(((timer+(n*20))&127)==0)//init enemy missile
						{
							if((tobjectx[n]>0)&&(tobjectx[n]<100)&&(tobjecty[n]<80)&&(tobjecty[n]>0)&&(gamepaused==0))
								initEnemyMissile(n,2);
						}
						break;

					case SAUCER:
						moveObject(n);
						if((tobjectx[n]>-20)&&(tobjectx[n]<120)&&(tobjecty[n]<100)&&(tobjecty[n]>-20))
							g.drawImage(saucerspr[objectframe[n]],tobjectx[n]-16,tobjecty[n]-4,0);
						if(((timer+(n*20))&127)==0)//init enemy missile
						{
							if((tobjectx[n]>0)&&(tobjectx[n]<100)&&(tobjecty[n]<80)&&(tobjecty[n]>0)&&(gamepaused==0))
								initEnemyMissile(n,3);
						}
						break;
				}
			}

		}
	}
	
	/**
	 * Sets distance and the sprite frame, clamped to 0..5, from the cosine of the heading, so the
	 * sprite size cycles as the enemy circles.
	 */
	private void moveObject(int n)
	{
		objectdistance[n]=256+(cos_table[objectdir[n]]*2);
		objectframe[n]=objectdistance[n]/100;//put this in a table
		if(objectframe[n]>5) objectframe[n]=5;
		else if(objectframe[n]<0) objectframe[n]=0;
	}

	private void updateOre(Graphics g)
	{
		int n;

		for(n=0;n<8;n++)
		{
			// Carried ore is drawn where updateEnemy last copied it. Dropped ore (oreon 2) falls 2
			// px a frame until orey2 passes 50000.
			if(oreon[n]>0)
			{
				g.drawImage(orestealerspr[oreframe[n]+6],orex[n]/1000-8,orey[n]/1000+8,0);
				if(oreon[n]==2)
				{
					orex[n]+=scrollspeedx*(oredis[n]/100)/5;
					orey[n]=backsypos[0]+(scrollspeedy/50)*1000+orey2[n];
					orey2[n]+=2000;
					if(orey2[n]>50000) oreon[n]=0;
				}
			}
		}
	}
	
	/**
	 * Uses the first free of 4 missile slots, stored in the hoop arrays, with depth hoopz starting
	 * at 1000. Fighters always fire type 1, traders alternate by slot parity, and saucers pick at
	 * random.
	 */
	private void initEnemyMissile(int n,int type)
	{
		int l=0;
		
		for(l=0;l<4;l++)
		{
			if(mison[l]==0)
			{
				if(type==1) mison[l]=1;
				else if(type==2) mison[l]=1+(l&1);
				else mison[l]=1+Math.abs(rand.nextInt()%2);
				hoopx[l]=objectx[n];
				hoopy[l]=objecty[n];
				hoopy2[l]=objecty2[n];
				hoopz[l]=1000;
				return;
			}
		}
	}

	private void updateEnemyMissiles(Graphics g)
	{
		int n,x,l,i;

		l=0;
		x=0;
		i=0;

		for(n=0;n<4;n++)
		{
			if(mison[n]!=0)
			{
				// The sprite size index is hoopz>>8, capped at 4: depth 1000 gives 3 and depth 300
				// gives 1.
				i=hoopz[n]>>8;
				if(i>4) i=4;

				l=hoopx[n]+scrollx;
				x=hoopy[n]+scrolly;
				if(l>=480000) l-=480000;
				if(x>=480000) x-=480000;
				if(x>250000) x-=480000;
				if(l>250000) l-=480000;
				l/=1000;
				x/=1000;

				// Shooting a missile scores 10 for the homing type 2 and 5 for the others.
				if((laserhit==1)&&(l<centerx+10)&&(l>centerx-10)&&(x<centery+10)&&(x>centery-10))
				{
					if(mison[n]==2)
						updateScore(10);
					else
						updateScore(5);
					mison[n]=0;
					initExpBits(l*1000,x*1000,8);
				}

				if(((timer&1)==1)&&(gamepaused==0)) g.drawImage(missile[5],l-12,x-12,0);
				g.drawImage(missile[i],l-(10-(i<<1)),x-(10-(i<<1)),0);

				// Type 2 homes towards the point (50,40) at 2 px a frame on each axis.
				if(mison[n]==2)
				{
					if(l<48) hoopx[n]+=2000;
					else if(l>52) hoopx[n]-=2000;
					if(x<38) hoopy[n]+=2000;
					else if(x>42) hoopy[n]-=2000;
				}

				if(gamepaused==0) hoopz[n]-=20;
				if(hoopy[n]<80000) hoopy2[n]+=1000;

				// Depth drops by 20 a frame, so a missile arrives after 48 frames (1000-48*20=40).
				// It hits the ship only if it is then inside 0..100 by 0..80 on screen.
				if(hoopz[n]<60)
				{
					hoopz[n]=1000;
					mison[n]=0;
					if((l>0)&&(l<100)&&(x>0)&&(x<80))
					{
						shiphit=10;
						if(optionson[1]==1)
						{
							try{DeviceControl.startVibra(100, 500);}
							catch(Exception ex){}
						}
						// From full shield, five hits reach 0 and show the shield-down warning,
						// and a sixth destroys the ship.
						shipshield--;
						if(shipshield==0)
							showshipshielddown=gametime+2000;
						else if(shipshield<0)
						{
							shipshield=0;
							shipdestroyed=1;
						}
					}
				}
			}
		}
	}

	/**
	 * bonus carries the remainder past each 1000 and raises the bonuslevel flag. For example, 950
	 * plus 100 leaves bonus 50 with bonuslevel 1.
	 */
	public void updateScore(int value)
	{
		score+=value;
		bonus+=value;
		if(bonus>=1000)
		{
			bonus-=1000;
			bonuslevel=1;
		}
	}

	/**
	 * Scrolls a wrapping 5x5 map of 96-pixel tiles. hspos and vspos carry the offset within the
	 * current tile, and crossing ±96000 moves the tile index. The current tile is drawn along with
	 * its horizontal neighbour and one or two rows above or below, enough to cover the view.
	 */
	private void drawTrack(Graphics g)
	{
		int l,x,j,center,p,k;

		x=0;
		center=0;
		p=0;
		j=0;k=0;l=0;

		if(gametype==2)
			trackdata[12]=0;
		else
			trackdata[12]=1;

		scrollx+=scrollspeedx;
		scrolly+=scrollspeedy;

		// Positive speed moves the tiles right, so the column index falls as hspos passes 96000.
		hspos+=scrollspeedx;
		vspos+=scrollspeedy;
		if(hspos>96000)
		{
			hspos-=96000;
			hmappos--;
		}
		else if(hspos<-96000)
		{
			hspos+=96000;
			hmappos++;
		}
		if(vspos>96000)
		{
			vspos-=96000;
			vmappos--;
		}
		else if(vspos<-96000)
		{
			vspos+=96000;
			vmappos++;
		}

		l=hspos/1000;
		x=vspos/1000;

		if(hmappos>4) hmappos-=5;
		else if(hmappos<0) hmappos+=5;
		if(vmappos>4) vmappos-=5;
		else if(vmappos<0) vmappos+=5;

		if(scrollx>=480000) scrollx-=480000;
		else if(scrollx<0) scrollx+=480000;
		if(scrolly>=480000) scrolly-=480000;
		else if(scrolly<0) scrolly+=480000;

		tscrollx=scrollx/1000;
		tscrolly=scrolly/1000;


		g.drawImage(track[trackdata[hmappos+(vmappos*5)]],l,x,0);

		// The neighbour column is chosen by which side of the screen the current tile leaves
		// uncovered.
		if(l<4)
		{
			j=hmappos+1;
			if(j>4) j-=5;
			p=96;
		}
		else
		{
			j=hmappos-1;
			if(j<0) j+=5;
			p=-96;
		}
		g.drawImage(track[trackdata[j+(vmappos*5)]],l+p,x,0);

		if(x>0)
		{
			k=vmappos-1;
			if(k<0) k+=5;
			center=-96;
			}
		else if(x<=0)
		{
			k=vmappos+1;
			if(k>4) k-=5;
			center=96;
			}

		// Rows that would start at or below y=80 are skipped.
		if(x+center<80)
		{
			g.drawImage(track[trackdata[hmappos+(k*5)]],l,x+center,0);
			}
		if(x+center<80)
		{
			g.drawImage(track[trackdata[j+(k*5)]],l+p,x+center,0);
			}

		if(x<=-48)
		{
			k=vmappos+2;
			if(k>4) k-=5;
			center=192;
			}
		else if(x>0)
		{
			k=vmappos+1;
			if(k>4) k-=5;
			center=96;
			}

		if(x+center<80)
		{
			g.drawImage(track[trackdata[hmappos+(k*5)]],l,x+center,0);
		}

		if(x+center<80)
			g.drawImage(track[trackdata[j+(k*5)]],l+p,x+center,0);
			

	}

	/**
	 * Scatters 16 stars at random angles and radii 8..135 around the origin, in table units; it
	 * needs initTables to have run first.
	 */
	private void initStars()
	{
		int n;
		for(n=0;n<16;n++)
		{
			starx[n]=0;
			stary[n]=0;
			starangle[n]=Math.abs(rand.nextInt()%359);
			starspeed[n]=1;
			starx[n]+=(cos_table[starangle[n]]*(Math.abs(rand.nextInt()%128)+8));
			stary[n]+=(sin_table[starangle[n]]*(Math.abs(rand.nextInt()%128)+8));
		}
	}

	

	public void keyPressed(int keyCode)
	{	
		allkeys=keyCode;
		anykey=keyCode;

		keydown=getGameAction(keyCode);

		anykey=allkeys;

		if((allkeys==KEY_POUND)&&(page==GAMEPLAY))
		{
			// The # key toggles pause only in gameplay; on resume the offset subtracted from the
			// clock is set so that game time goes on from where it stopped.
			gamepaused=1-gamepaused;
			if(gamepaused==1)
			{
				gamepausetime=gametime;
				sfx.init(0,50);
				sfx.play(1);
				}
			else gamepauseadjust=System.currentTimeMillis()-gamepausetime;
		}

		// While paused every key but # is ignored.
		if(gamepaused==1) return;

			// Raw soft-key and arrow codes set the same bits as the game actions below.
			if(allkeys==-6) keypressed|=1;
			else if(allkeys==-7) keypressed|=2;
			if(allkeys==-1) keypressed|=4;//up
			else if(allkeys==-2) keypressed|=8;//down

		// Keys 1 and 3 step the speed by 2 within 2..18; the display shows shipspeed>>1, so 1..9.
		if((allkeys==KEY_NUM1)
		&&(shipspeed>2))
			shipspeed-=2;
		else if((allkeys==KEY_NUM3)
		&&(shipspeed<(9*2)))
			shipspeed+=2;

		if(allkeys==KEY_STAR) {fire=1;firepnt=0;}

		switch(keydown)
		{	
			case UP:
				keypressed|=4;
				break;
			case DOWN:
				keypressed|=8;
				break;
			case LEFT:
				keypressed|=1;
				break;
			case RIGHT:
				keypressed|=2;
				break;
			case FIRE:
				break;
		}
	}
	
	/**
	 * Releasing any key clears all held directions and allkeys, so holding two keys and releasing
	 * one stops both.
	 */
	public void keyReleased(int keyCode)
	{
		int action=getGameAction(keyCode);
		allkeys=0;
		keypressed=0;
		switch(action)
		{	
			case UP:
				keyheld=0;
				keypressed&=240;
				break;
			case DOWN:
				keyheld=0;
				keypressed&=240;
				break;
			case LEFT:
				keyheld=0;
				keypressed&=240;
				break;
			case RIGHT:
				keyheld=0;
				keypressed&=240;
				break;
		}
	}

	/**
	 * Draws the text in blue over a black box of the text's size, centred across cwidth.
	 */
	public void drawTextCenteredAgainstBlack(Graphics g,String text,int y)
	{
		Font f=g.getFont();
		g.setColor(0x000000);		
		g.fillRect((cwidth-f.stringWidth(text))/2,y,f.stringWidth(text),f.getHeight());
		g.setColor(0x2222ff);
		g.drawString(text,(cwidth-f.stringWidth(text))/2,y,0);
	}

	/**
	 * Centres across a 96-pixel width.
	 */
	public void drawTextCentered(Graphics g,String text,int y,int colour)
	{
		Font f=g.getFont();
		g.setColor(colour);
		g.drawString(text,(96-f.stringWidth(text))/2,y,0);
	}

	public void drawText(Graphics g,String text,int x,int y)
	{
		g.drawString(text,x,y,0);
	}


}
