/*
 * Runs a start-up sequence of a rating screen, a logo screen and a short frame animation, where
 * each step moves forward only when paint is called. It also provides static exit-prompt screens
 * and key handlers. paint chooses a screen by state and counts frames. The rating and logo screens
 * move on once frameCount passes 15, but when enableJP is set the rating screen shows a soft-key
 * bar and waits for handleNavKey, which calls setMusicPlaying to start or stop the MIDI player and
 * switch to the logo screen. The screen size, leftIsOk and jpImage are static and shared with the
 * exit screens, so they hold the values of the last LogoScreen constructed. dispose drops the
 * images and closes the player.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class LogoScreen {
	/**
	 * Used by index: 0 is the centred backdrop for the logo and animation screens, 1 and 2 are the
	 * star images, 3 and 4 are drawn beside them, and 8 to 11 form the soft-key bar.
	 */
	Image[] logoImages;
	Image gameLogo;			//游戏Logo
	Image cpLogo;
	Image spLogo;		//动画用
	/**
	 * These are static but set by the constructor, so the static paint methods use the size passed
	 * to the most recent instance.
	 */
	static int w;
	static int h;
	byte starNum;
	byte state= 0 ; //0广告评星，1SHOW LOGO  2动画
	/**
	 * paintLogo and setMusicPlaying set this back to zero when they change state.
	 */
	int frameCount=0;
	byte animationFrame=0;
	int animationTime=0;
	/**
	 * Chooses which soft key confirms; each key handler swaps its leftKey and rightKey arguments
	 * when this is false, and the exit screens place their labels to match.
	 */
	static boolean leftIsOk=true;
	boolean animationCanOver=false;
	boolean animationOver=false;
	boolean enableJP=false;
	Player player = null;
	static Image jpImage;
	/**
	 * Each frame is a list of sprites given as {image, dx, dy}, placed relative to the corner of
	 * the centred logoImages[0]. A frame of {-1} draws only the backdrop, and image codes 30 and
	 * 31 select cpLogo and spLogo instead of logoImages.
	 */
	int animationFrames[][][]={//当前对应的图片,相对X,相对Y
			{{3,14,81},{4, 66, 87}},
			{{3,14,91},{4, 66, 97}},
			{{-1}},
			{{5,64,68}},
			{{-1}},
			{{5,64,68},{6,114,73}},
			{{6,10,73},{7, 114, 73}},
			{{7,10,73},{6,114,73},{5,64,68}},
			{{6,10,73},{7, 114, 73}},
			{{3, 64, 95},{5,115,70}},
			{{3,64,81},{5,12,70}},
			{{3,64,81},{5,115,70}},
			{{3,64,81},{30,12,90}},
			{{3,64,81},{30,12,81},{5,115,70}},
			{{3,64,81},{30,12,81},{31,115,90}},
			{{3,64,81},{30,12,81},{31,115,81}}
			
			};
	/**
	 * Selects the page shown by paintExitConfirm and handled by handleConfirmKey; the right key on
	 * page 0 sets it to 1.
	 */
	static int exitState=0;
	public LogoScreen(int w,int h,int starNum,boolean leftIsOk,boolean enableJP)
	{
		// Assigning through this still writes the static fields.
		this.w=w;
		this.h=h;
		this.starNum=(byte)starNum;
		this.leftIsOk=leftIsOk;
		this.enableJP=enableJP;
		
		// Twelve images are loaded, so logoImages indices in animationFrames and the paint methods must
		// stay within 0..11.
		logoImages=new Image[12];
		try
		{
			for (int i = 0; i < logoImages.length; i++)
			{
				// The first image that fails to load skips all the loads after it, which stay
				// null; the failure is only printed.
				logoImages[i]=Image.createImage("/logo/"+i+".png");
			}
			gameLogo= Image.createImage("/logo/GameLogo.png");
			spLogo=Image.createImage("/logo/SPLogo.png");
			cpLogo=Image.createImage("/logo/CPLogo.png");
			jpImage=Image.createImage("/logo/back.png");
		}
		catch (Exception e)
		{
			System.out.println("ShowLogo Load Image Error");
		}
		try
		{
			player = Manager.createPlayer("".getClass().getResourceAsStream("/logo/sound1.mid"),"audio/midi");
			// The player is realized and set to volume 50 here, but only setMusicPlaying(true)
			// starts it.
			player.realize();
			((VolumeControl)player.getControl("VolumeControl")).setLevel(50);					
		}catch(Exception e){
			System.out.println("ShowLogo Load mid Error");
		}
	}

	/**
	 * Clears the static jpImage too, so the exit screens reload it on their next paint. The player
	 * is stopped before it is closed, and a stop failure is only printed.
	 */
	public void dispose() {
		if(logoImages!=null)
		{
			for (int i = 0; i < logoImages.length; i++)
			{
				logoImages[i]=null;
			}
			logoImages=null;
		}
		gameLogo=null;
		cpLogo=null;
		spLogo=null;
		animationFrames=null;
		jpImage=null;
		if(player!=null)
		{
			try{
				player.stop();
			}catch(MediaException e)
			{
				e.printStackTrace();
			}
			player.close();
			player=null;
		}
	    System.out.println("Destory");
	}

	public void paint(Graphics g) {
		switch(state)
		{
		case 0:paintRating(g);break;
		case 1:paintLogo(g);break;
		case 2:paintAnimation(g);break;
		}
		// Counts painted frames, not time; state changes after 16 paints (frameCount > 15).
		frameCount ++;
	}
	//显示广告评星
	private void paintRating(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, w, h);
		// Stacks the game logo, a 10-pixel gap and logoImages[3], then lifts the block by half the
		// logo height. For example, with h 208, a 60-pixel logo and a 20-pixel image, allHeight is
		// 90 and y = (208 - 90 - 30) / 2 = 44.
		int allHeight=gameLogo.getHeight()+10+logoImages[3].getHeight();
		int y=(h-allHeight-gameLogo.getHeight()/2)/2;
		g.drawImage(gameLogo, w/2, y, Graphics.HCENTER|Graphics.TOP);
		// The row width is image 3, a 3-pixel gap, five star images, and 5 pixels for the
		// one-pixel step after each star that the "+i" term adds at each star's x.
		int allWidth=logoImages[3].getWidth()+3+logoImages[1].getWidth()*5+5;
		int x=(w-allWidth)/2;
		// A starNum of -1 hides the stars and centres logoImages[3] on its own.
		if(starNum!=-1)
		{
			for (int i = 0; i <5; i++)
			{
				if(i<starNum)//星星的个数
				{
					g.drawImage(logoImages[2], x+logoImages[3].getWidth()+3+i*logoImages[1].getWidth()+i, y+gameLogo.getHeight()+20, 0);
				}
				else
					g.drawImage(logoImages[1], x+logoImages[3].getWidth()+3+i*logoImages[1].getWidth()+i, y+gameLogo.getHeight()+20, 0);
			}
			g.drawImage(logoImages[3], x, y+gameLogo.getHeight()+10, 0);
		}
		else
			g.drawImage(logoImages[3], w/2, y+gameLogo.getHeight()+10, Graphics.HCENTER|Graphics.TOP);
		if(frameCount>15)
		{
			if(!enableJP)
			{
				state=1;
				return;
			}
			else
			{
				animationCanOver=true;
				// With enableJP, image 8 sits above a strip of image 9, which sits above the two
				// soft-key images. The strip is tiled w / width + 1 times so a partial last tile
				// still covers the edge; for example, w 176 with 16-pixel tiles gives 12 copies.
				g.drawImage(logoImages[8], this.w/2, h-logoImages[10].getHeight()-5-logoImages[9].getHeight()-logoImages[8].getHeight(), Graphics.HCENTER|Graphics.TOP);
				for (int i = 0; i < w/logoImages[9].getWidth()+1; i++) {
					g.drawImage(logoImages[9], i*logoImages[9].getWidth(), h-logoImages[10].getHeight()-4-logoImages[9].getHeight(), 0);
				}
				// The corners for images 10 and 11 swap with leftIsOk, matching the key swap in
				// handleNavKey.
				if(leftIsOk)
				{
					g.drawImage(logoImages[10], 2, h-logoImages[10].getHeight()-2, 0);
					g.drawImage(logoImages[11], w-logoImages[11].getWidth()-2, h-logoImages[11].getHeight()-2, 0);
				}
				else
				{
					g.drawImage(logoImages[11], 2, h-logoImages[11].getHeight()-2, 0);
					g.drawImage(logoImages[10], w-logoImages[10].getWidth()-2, h-logoImages[10].getHeight()-2, 0);
				}
			}
		}
	}
	//显示logo
	private void paintLogo(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, w, h);
		int x=(w-logoImages[0].getWidth())/2;
		int y=(h-logoImages[0].getHeight())/2;
		g.drawImage(logoImages[0], x, y, 0);
		// Images 3 and 4 are placed at the same offsets as the first animation frame, so the
		// switch into the animation does not jump.
		g.drawImage(logoImages[3], x+14, y+81, 0);
		g.drawImage(logoImages[4], x+logoImages[3].getWidth()+18, y+87, 0);
		if(frameCount>15)
		{
			// frameCount is set back to zero so the animation's own counting starts fresh.
			state=2;
			frameCount=0;
		}
	}
	//显示动画
	private void paintAnimation(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, w, h);
		int x=(w-logoImages[0].getWidth())/2;
		int y=(h-logoImages[0].getHeight())/2;
		g.drawImage(logoImages[0], x, y, 0);
		for (int i = 0; i < animationFrames[animationFrame].length; i++) {
			if(animationFrames[animationFrame][i][0]!=-1)
			{
				if(animationFrames[animationFrame][i][0]==30)
				{
					g.drawImage(cpLogo, x+animationFrames[animationFrame][i][1], y+animationFrames[animationFrame][i][2], 0);
				}
				else if(animationFrames[animationFrame][i][0]==31)
				{
					g.drawImage(spLogo, x+animationFrames[animationFrame][i][1], y+animationFrames[animationFrame][i][2], 0);
				}
				else
				{
					g.drawImage(logoImages[animationFrames[animationFrame][i][0]], x+animationFrames[animationFrame][i][1], y+animationFrames[animationFrame][i][2], 0);
				}
			}
		}
		animationTime++;
		if(animationTime%2==0)//放慢速度
		{
			// Moving one frame every second paint means the 16 frames take 32 paints before the
			// last frame is held.
			animationFrame++;
			// Clamps at the last frame so the final frame keeps showing instead of indexing past
			// animationFrames.
			animationFrame=animationFrame>animationFrames.length-1?(byte)(animationFrames.length-1):animationFrame;//播放完毕停止
			
			if(animationFrame>animationFrames[animationFrame].length-1&&frameCount>60)
			{
				animationOver=true;
			}
		}
	}
	/**
	 * This only acts while state is 0: it switches to the logo screen, resets frameCount, and
	 * starts or stops the player. Calls in any later state do nothing, and a media failure is only
	 * printed.
	 */
	public void setMusicPlaying(boolean play)//是否启用音乐
	{
		if(state==0)
		{
			state=1;
			frameCount=0;
			if(player!=null)
			try{
				if(play)
					player.start();
				else
					player.stop();
			}catch(MediaException e)
			{
				e.printStackTrace();
			}
		}
	}	
	//绘制退出菜单
	public static void paintExitPrompt(Graphics g2) {
		g2.setClip(0, 0, w, h);
		g2.setColor(0x000000);
		g2.fillRect(0, 0, w, h);
		if(LogoScreen.jpImage==null)
			try {
				LogoScreen.jpImage=Image.createImage("/logo/back.png");
			} catch (Exception e) {
				System.out.println("DrawExit Load Image Error");
			}
		g2.setColor(0x00);
		g2.fillRect(0, 0, LogoScreen.w, LogoScreen.h);
		g2.drawImage(LogoScreen.jpImage, LogoScreen.w/2, LogoScreen.h/2, Graphics.HCENTER|Graphics.VCENTER);
		g2.setColor(0xffffff);
		g2.drawString("你确定要访问", LogoScreen.w/2,LogoScreen.h/2-25, Graphics.HCENTER| Graphics.TOP);
		g2.drawString("游戏频道并退", LogoScreen.w/2,LogoScreen.h/2, Graphics.HCENTER| Graphics.TOP);
		g2.drawString("出游戏吗？", LogoScreen.w/2,LogoScreen.h/2+25, Graphics.HCENTER| Graphics.TOP);
		if(leftIsOk)
		{
			g2.drawString("确认", 2,LogoScreen.h- 25, 0);
			g2.drawString("返回", LogoScreen.w-2-g2.getFont().stringWidth("退出"),LogoScreen.h- 25, 0);
		}
		else
		{
			g2.drawString("返回", 2,LogoScreen.h- 25, 0);
			g2.drawString("确认", LogoScreen.w-2-g2.getFont().stringWidth("确认"),LogoScreen.h- 25, 0);
		}
	}
	//绘制退出确认菜单
	public static void paintExitConfirm(Graphics g2) {
		//是否退出
		if(exitState==0)
		{
			g2.setColor(0x00);
			g2.fillRect(0, 0, LogoScreen.w, LogoScreen.h);
			g2.setColor(0xffffff);
			g2.drawString("确认退出", LogoScreen.w/2,LogoScreen.h/2, Graphics.HCENTER| Graphics.TOP);
			if(!leftIsOk)
			{
				g2.setColor(0xff0000);
				g2.drawString("是", 2,LogoScreen.h- 25, 0);
				
				g2.setColor(0xffffff);
				g2.drawString("否", LogoScreen.w-2-g2.getFont().stringWidth("否"),LogoScreen.h- 25, 0);
			}
			else
			{
				g2.setColor(0xffffff);
				g2.drawString("否", 2,LogoScreen.h- 25, 0);
				
				g2.setColor(0xff0000);
				g2.drawString("是", LogoScreen.w-2-g2.getFont().stringWidth("否"),LogoScreen.h- 25, 0);
			}
		}
		else
		{
			//如果图片为空先加载图片
			if(LogoScreen.jpImage==null)
				try {
					LogoScreen.jpImage=Image.createImage("/logo/back.png");
				} catch (Exception e) {
					System.out.println("DrawExit Load Image Error");
				}
			g2.setColor(0x00);
			g2.fillRect(0, 0, LogoScreen.w, LogoScreen.h);
			g2.drawImage(LogoScreen.jpImage, LogoScreen.w/2, LogoScreen.h/2, Graphics.HCENTER|Graphics.VCENTER);
			g2.setColor(0xffffff);
			g2.drawString("更多精彩游戏", LogoScreen.w/2,LogoScreen.h/2-25, Graphics.HCENTER| Graphics.TOP);
			g2.drawString("尽在游戏频道", LogoScreen.w/2,LogoScreen.h/2, Graphics.HCENTER| Graphics.TOP);
			g2.drawString("wap.portal.example", LogoScreen.w/2,LogoScreen.h/2+25, Graphics.HCENTER| Graphics.TOP);
			if(leftIsOk)
			{
				g2.setColor(0xff0000);
				g2.drawString("确认", 2,LogoScreen.h- 25, 0);
				g2.setColor(0xffffff);
				g2.drawString("退出", LogoScreen.w-2-g2.getFont().stringWidth("退出"),LogoScreen.h- 25, 0);
			}
			else
			{
				g2.setColor(0xffffff);
				g2.drawString("退出", 2,LogoScreen.h- 25, 0);
				g2.setColor(0xff0000);
				g2.drawString("确认", LogoScreen.w-2-g2.getFont().stringWidth("确认"),LogoScreen.h- 25, 0);
			}
		}
	}
	public static final int EXIT_YES=1;
	public static final int EXIT_NO=0;
	/**
	 * Swaps the key roles when leftIsOk is false, so the checks below work with logical confirm
	 * and back keys. On page 0, the OK, select or logical left key drops jpImage and returns
	 * EXIT_NO, while logical right moves to page 1 and returns -1. On page 1, a confirm key asks
	 * the platform to open the portal page and clears GameState.running even if that request
	 * throws, while logical right clears running without the request. Any other key returns -1.
	 */
	public static int handleConfirmKey(int keyCode,int leftKey,int rightKey,int okKey,int selectKey,MainMid midlet) {
		// For example, with leftIsOk false and physical keys L and R, the logical leftKey becomes
		// R and the logical rightKey becomes L.
		int temp =leftKey;
		leftKey=leftIsOk?temp:rightKey;
		rightKey=leftIsOk?rightKey:temp;
		if(exitState==0)
		{
			if(keyCode==okKey||keyCode==leftKey||keyCode==selectKey)
			{
				jpImage=null;
				return EXIT_NO;
			}
			else if(keyCode==rightKey)
			{
				exitState=1;
			}
		}
		else
		{
			if(keyCode==okKey||keyCode==leftKey||keyCode==selectKey)
			{
				try 
				{
					midlet.platformRequest("http://games.portal.example/go");
					GameState.running = false;
				} 
				catch (Exception e)
				{
					GameState.running = false;
					e.printStackTrace();
				}
				return EXIT_YES;
			}
			else if(keyCode==rightKey)
			{
				GameState.running = false;
				return EXIT_YES;
			}
		}
		return -1;
	}
	/**
	 * Has a single page: a confirm key makes the platform request, clears GameState.running and
	 * returns EXIT_YES; logical right drops jpImage and returns EXIT_NO; any other key returns -1.
	 */
	public static int handleExitKey(int keyCode, int leftKey, int rightKey,int okKey,int selectKey,MainMid midlet) {
		int temp =leftKey;
		leftKey=leftIsOk?temp:rightKey;
		rightKey=leftIsOk?rightKey:temp;
		
		if(keyCode==leftKey||keyCode==okKey||keyCode==selectKey)
		{
			try 
			{
				midlet.platformRequest("http://games.portal.example/go");
				GameState.running = false;
			} 
			catch (Exception e)
			{
				GameState.running = false;
				e.printStackTrace();
			}
			return EXIT_YES;
		}
		else if(keyCode==rightKey)
		{
			jpImage=null;
			return EXIT_NO;
		}
		return -1;
	}
	
	/**
	 * Keys are ignored until the enableJP rating screen has run past frame 15 and set
	 * animationCanOver. After that, a confirm key starts the music and returns true, while logical
	 * right stops it and returns false; both move the screen on through setMusicPlaying.
	 */
	public boolean handleNavKey(int keyCode,int leftKey,int rightKey,int okKey,int selectKey)
	{
		int temp =leftKey;
		leftKey=leftIsOk?temp:rightKey;
		rightKey=leftIsOk?rightKey:temp;
		if(animationCanOver)
		{
			if(keyCode==leftKey||keyCode==okKey||keyCode==selectKey)
			{
				setMusicPlaying(true);
				return true;
			}
			else if(keyCode==rightKey)
			{
				setMusicPlaying(false);
			}
		}
		return false;
	}
}
