/*
 * Plays frame animations from a DataLoader: play picks an animation and mode, advance steps the
 * frame index once per call, and paint draws the current frame as a set of clips, each an image
 * region placed at an offset. The static tick counters are shared by every player; loaders with
 * exactly 25 animations use tickA, all others tickB.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class
	AnimationPlayer
{
	public static int tickA;
	public static int tickB;

	/**
	 * Animation started with mode 0 when a mode 3 animation has run out in advance.
	 */
	public int nextAnim = -1;

	public int frameIndex = 0;//当前播放的动画帧

	private DataLoader loader;
	int animId = 0;//当前播放的动画索引

	private int playMode = 0;//播放模式

	boolean finished = false;
	private Image[] img;
	boolean facingRight = true;
	
	public AnimationPlayer( DataLoader loader, Image[] images, int nextAnim) {

		this.loader = loader;
		this.nextAnim = nextAnim;
		img = images;
		if(this.loader.animCount == 25)
			tickA = 0;
		else
			tickB = 0;
	}

	private void drawClip(Graphics g, int id, int x, int y){

		if(img == null) {
			ConsoleLog.log("img is null");
			return;
		}
		if(id < 0 || id >= loader.clipCount) {
			ConsoleLog.log("clip is not exist!");
			return;
		}
		// clips[id][0] indexes the image array; a null entry there draws nothing and logs nothing.
		if(img[loader.clips[id][0]] != null) {
			if(facingRight) {
				if(id >= 0) {
					ScreenDraw.drawImageClipped(g,
											img[loader.clips[id][0]],
											x,
											y,
											loader.clips[id][3],
											loader.clips[id][4],
											loader.clips[id][1],
											loader.clips[id][2]
					);	
				}
			}
			else {
				// Left-facing clips go through ScreenDraw.cachedSub, whose last argument joins the
				// loader name and the clip id into one string.
				g.drawImage(ScreenDraw.cachedSub(	img[loader.clips[id][0]],
												loader.clips[id][1],
												loader.clips[id][2],
												loader.clips[id][3],
												loader.clips[id][4],
												""+loader.name+""+id
				),
				x,
				y,
				Graphics.TOP|Graphics.LEFT
				);	
			}
		}

	}

	private void drawFrame(Graphics g, int id, int x, int y){
		if(id < 0 || id >= loader.frameCount) {
			ConsoleLog.log("frame is not exist!");
			return;
		}
		if(loader.frames == null) {
			ConsoleLog.log("animation is no init ,please init!");
			return;
		}
		// Each frames[id][i] entry holds a clip id and its x and y offset; frameClipCounts[id]
		// gives how many entries to draw.
		for(int i = 0; i < loader.frameClipCounts[id]; i++){
			if(facingRight) {
				drawClip(g, loader.frames[id][i][0],	x + loader.frames[id][i][1],
											y + loader.frames[id][i][2]);
			}
			else {
				// mirrored: offset measured from the right edge of the clip
				drawClip(g, loader.frames[id][i][0],	x - loader.frames[id][i][1] - loader.clips[loader.frames[id][i][0]][3],
						y + loader.frames[id][i][2]);
			}
		}

	}
	public final void play(int anim, int playMode) {//控制动画播放，参数分别为，动画索引，播放模式
		// An out-of-range id is only logged: the old animation stays, but the mode, frame and tick
		// counter are still reset.
		if(anim < 0 || anim >= loader.animCount) {
			ConsoleLog.log("anim_id == " +anim);
			ConsoleLog.log("animation is not exist!");
		}else
			this.animId = anim;
		this.playMode = playMode;
		frameIndex = 0;
		if(loader.animCount == 25)
			tickA = 0;
		else
			tickB = 0;
	}

	//参数pause表示暂停
	public final void advance(boolean pause) {
		if(!pause) {	 //如果没暂停就播放下一帧
				finished = true;
				// Mode 0 loops, mode 1 holds the last frame, mode 2 steps one past the end while
				// counting ticks, and mode 3 steps past the end and then restarts with
				// play(nextAnim, 0).
				switch(playMode) {
					case 0:
						frameIndex++;//向下执行一帧
						if( frameIndex >= loader.animations[animId].length) //如果超过了动画的最后一帧，就重置当前帧为0
						frameIndex = 0;
						break;
					case 1:
						if( frameIndex < loader.animations[animId].length - 1) //不是播放到动画的最后一帧，就播放下一帧
							frameIndex++;
						break;
					case 2:
						if( frameIndex < loader.animations[animId].length) {	//比最后一帧还小就播放
							if(loader.animCount == 25)
								tickA++;
							else
								tickB++;
							frameIndex++;
						}
						break;
					case 3:
						if( frameIndex < loader.animations[animId].length)	//比最后一帧还小就播放
							frameIndex++;
						else
							play(nextAnim, 0);
						break;
				}
		}

	}
	
	

	public final void paint(Graphics g,int x, int y){
		// An out-of-range index draws nothing in mode 1 and is otherwise reset to frame 0, so an
		// index left one past the end by mode 2 or 3 is drawn as the first frame.
		if(frameIndex < 0 || frameIndex >= loader.animations[animId].length) {
			if(playMode == 1)
				return;
			frameIndex = 0;
		}
		
		drawFrame(g, loader.animations[animId][frameIndex], x, y);
		
	}
	
	public final int getAnimId() {
		return animId;
	}
}
