/*
 * Turns a shop button into a drag-to-build control for one tower type. A press with enough coins
 * starts blueprint mode. Drags and every update() tick pass the pointer through updatePosition,
 * which converts it between screen, map-render and map coordinates. Release builds at the last
 * converted render position. The drag and preview positions are held in static arrays, so every
 * TowerGT instance shares one preview. render() draws the priced icon, and the preview only when
 * the tower is affordable and unlocked.
 */
package game.components;

import com.lorreRix.ThreeKTD.LGame;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.Map;
import com.lorreRix.ThreeKTD.Tower;

import engine.components.KButton;
import engine.components.KPointEventListener;

import framework.ui.Graphics;

import game.consts.ConstAnimation;
import game.consts.ConstEffect;
import game.consts.ConstTower;
import game.tool.UT;

public class TowerGT extends KButton implements ConstEffect{
	
	public static final int bluePrintAlpha = 150;
	private static final int lockTowerAlpha = 200;
	
	/**
	 * Indexed by the constructor's type argument, so type must be 0 to 4 or the constructor throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] skeletonColor = {
		0xFF00FF00,
		0xFFEE0000,
		0xFFFF00FF,
		0xFF00FFFF,
		0xFFFFFF00
	};
	
	private boolean bluePrint = false;
	/**
	 * Shared by all instances: the last pointer point, the preview's render-space point and its
	 * screen point.
	 */
	private static int[] draggedPos = new int[2];	
	private static int[] bluePrintRenderPos = new int[2];
	private static int[] bluePrintScreenPos = new int[2];
	
	protected boolean lock = false;
	
	protected boolean couldBuild = false;
	
	private int towerType;
	
	private static final String tag = "TowerGT";
	
	public TowerGT(int type, int x, int y, int width, int height) {
		// The button size comes from animation 290's first frame, not from the width and height
		// parameters.
		super(
				90, 
				x, y, 
				ConstAnimation.matrix_list[290][0][0][0], 
				ConstAnimation.matrix_list[290][0][0][1]
		);
		towerType = type;
		// Read once here, so a lock state that changes later is not seen by this button.
		lock = LGame.instance.map.isTowerLock(towerType);
		setTips(Integer.toString(Tower.getBuyPrice(towerType, 1)));
		
        setAlphaAsInteractive(true);
        setTransparentAsInteractive(true);
			
		// The listener built with 0 enters blueprint mode without any coin check, and does not
		// refresh the position.
		addPressedListener(new KPointEventListener(0) {

			@Override
			public void ActionEvent(int motionX, int motionY) {
				bluePrint = true;
			}
				
		});
		
		// The press handling built with 1 checks the coin balance first. It seeds the preview
		// position at the press point so the first frame is not drawn at a stale point.
		addPressedListener(new KPointEventListener(1) {

			@Override
			public void ActionEvent(int motionX, int motionY) {
				if(LGame.instance.getGameCoin() >= Tower.getBuyPrice(towerType, 1)) {
					bluePrint = true;
					updatePosition(motionX, motionY);
					LGame.instance.FadeGT(255, 0, 0, 250);
					LGame.instance.TranslateGT(true, 0, 250);
				}
			}
				
		});
		
		addDraggedListener(new KPointEventListener(1) {

			@Override
			public void ActionEvent(int motionX, int motionY) {
				if(LGame.instance.getGameCoin() >= Tower.getBuyPrice(towerType, 1))
					updatePosition(motionX, motionY);
			}
			
		});
		
		// Both flags are cleared before the coin check, so any release ends blueprint mode even
		// when the tower can't be afforded.
		addReleasedListener(new KPointEventListener(1) {

			@Override
			public void ActionEvent(int motionX, int motionY) {
				couldBuild = false;
				bluePrint = false;
				
				if(LGame.instance.getGameCoin() >= Tower.getBuyPrice(towerType, 1)) {
					// The release point is converted once more, so the tower is placed at the
					// converted render position rather than the raw pointer point.
					updatePosition(motionX, motionY);
				
					LGame.instance.map.buildTower(towerType, bluePrintRenderPos[0], bluePrintRenderPos[1]);
					// Pairs with the press handling: FadeGT and TranslateGT get their first values
					// reversed.
					LGame.instance.FadeGT(0, 255, 0, 250);
					LGame.instance.TranslateGT(false, 0, 250);
				}
			}
				
		});
		
		setRenderColor(skeletonColor[type]);
	}
	
	@Override
	public void update(long time) {
		super.update(time);
		
		// Recomputes from the stored pointer point every tick, so the preview and couldBuild
		// follow changes in the map's screen conversion even while the pointer is still.
		if(bluePrint)
			updatePosition(draggedPos[0], draggedPos[1]);
	}
	
	private void updatePosition(int motionX, int motionY) {
		draggedPos[0] = motionX;
		draggedPos[1] = motionY;
		
		// Screen to map render to map coordinate. The coordinate decides couldBuild, and it is
		// converted back so the stored positions come from the coordinate rather than the raw
		// touch.
		int[] point = LGame.instance.map.displayerToMapRender(motionX, motionY);
		point = Map.mapRenderToMapCoord(point[0], point[1]);
		couldBuild = LGame.instance.map.couldBuild(point[0], point[1]);
		
		point = Map.mapCoordToMapRender(point[0], point[1]);
		bluePrintRenderPos[0] = point[0];
		bluePrintRenderPos[1] = point[1];
		
		point = LGame.instance.map.mapRenderToDisplayer(point[0], point[1]);
		bluePrintScreenPos[0] = point[0];
		bluePrintScreenPos[1] = point[1];
	}
	
	@Override
	public boolean isIn(int motionX, int motionY) {
		// While a blueprint is active every point counts as inside, so drag and release events
		// outside the icon still reach this button.
		if(bluePrint)
			return true;
		
		return UT.isIn(motionX, motionY, pos[0], pos[1], size[0], size[1]);
	}
	
	@Override
	public boolean isInteractive() {
		if(lock)
			return false;
		return super.isInteractive();
	}
	
	@Override
	public void render(Graphics g) {
		renderIcon(g);
		
		// The preview is drawn only when the tower is affordable and unlocked. renderBluePrint
		// itself also requires an active blueprint.
		if(LGame.instance.getGameCoin() >= Tower.getBuyPrice(towerType, 1) && !(lock))
			renderBluePrint(g);
	}
	
	protected void renderIcon(Graphics g) {		
		g.setAlpha(getAlpha());
		// A locked tower is drawn at alpha 200 with animation 296 over it and no price tip.
		if(!(lock)) {
			LMain.animations[290 + towerType].paint(g, 
					0, 
					pos[0], 
					pos[1], 
					0, 20);
			renderTips(g);
		}
		else {
			g.setAlpha(lockTowerAlpha);
			LMain.animations[290 + towerType].paint(g, 
					0,  
					pos[0], 
					pos[1], 
					0, 20);
			g.setAlpha(255);
			
			LMain.animations[296].paint(g, 0, pos[0], pos[1], 0, 20);		
		}		
		g.setAlpha(255);
	}
	
	@Override
	protected void renderTips(Graphics g) {
		LMain.animations[295].paint(g, 0, pos[0] + ConstTower.towerPriceFrameOffset[0], pos[1] + ConstTower.towerPriceFrameOffset[1], 0, 3);
		LGame.instance.map.dictNumWhiteSmall.drawString(
				g, 
				this, 
				tips, 
				ConstTower.towerPriceOffset[0], 
				ConstTower.towerPriceOffset[1], 
				2, 2, 3
		);
		
		// Covers the price frame with translucent black when coins are short. The rectangle is
		// centred on the frame offset using animation 295's frame size; a 40x20 frame spans 20
		// left and 10 up of that point.
		if(LGame.instance.getGameCoin() < Tower.getBuyPrice(towerType, 1)) {
			g.setColor(0, 0, 0);
			g.setAlpha(bluePrintAlpha);
			g.fillRect(pos[0] + ConstTower.towerPriceFrameOffset[0] - ConstAnimation.matrix_list[295][0][0][0]/2, pos[1] + ConstTower.towerPriceFrameOffset[1] - ConstAnimation.matrix_list[295][0][0][1]/2, 
					ConstAnimation.matrix_list[295][0][0][0], ConstAnimation.matrix_list[295][0][0][1]);
			g.setAlpha(255);
		}
	}
	
	private void renderBluePrint(Graphics g) {
		if(bluePrint) {
			g.setAlpha(bluePrintAlpha);
			int range = Tower.getRange(towerType, 1);
			// Scales the range graphic so its width equals the tower's range: a range of 120 over
			// a 60-wide frame gives 2.0. It scales about the preview point, so the graphic stays
			// centred.
			float scaleSize = range*1.0F/ConstAnimation.matrix_list[343][0][0][0];
			g.save();
			g.scale(scaleSize, scaleSize, bluePrintScreenPos[0], bluePrintScreenPos[1]);
			// couldBuild picks the variant, 1 for a buildable spot and 0 for a blocked one.
			if(couldBuild) {
				LMain.animations[343].paint(
						g, 1, 
						bluePrintScreenPos[0], 
						bluePrintScreenPos[1], 
						0, 10
				);
				LMain.animations[343].paint(
						g, 1, 
						bluePrintScreenPos[0] + 1, 
						bluePrintScreenPos[1], 
						2, 6
				);
			}
			else {
				LMain.animations[343].paint(
						g, 0, 
						bluePrintScreenPos[0], 
						bluePrintScreenPos[1], 
						0, 10
				);
				
				LMain.animations[343].paint(
						g, 0, 
						bluePrintScreenPos[0] + 1, 
						bluePrintScreenPos[1], 
						2, 6
				);
			}
			// Restores the state saved before scaling, so the overlays below are drawn at normal
			// size.
			g.restore();
			
			// Types 1 and 4 have no extra overlay here.
			switch(towerType) {
			case 0:
				LMain.animations[340].paint(g, 0, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
				
			case 2:
				LMain.animations[342].paint(g, 0, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
				
			case 3:
				LMain.animations[341].paint(g, 0, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			}
			
			switch(towerType) {
			case 0:
			case 1:
			case 2:
			case 3:
				// Types 0 to 3 take every sixth animation from 310, so type 2 uses 322. Any other
				// type falls to a filled circle of the button's size.
				LMain.animations[310 + towerType*6].paint(g, 0, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
				
			case 4:
				LMain.animations[334].paint(g, 0, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
				
			default:
				g.setColor(renderColor);
				g.setAlpha(bluePrintAlpha);
				g.fillArc(bluePrintScreenPos[0] - size[0]/2, bluePrintScreenPos[1] - size[1]/2, size[0], size[1], 0, 360);	
				break;
			}
			
			g.setAlpha(255);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
	}
	
}
