/*
 * Draws and handles one tower's action button: sell for operation 1, upgrade for operation 0. bind
 * attaches a Tower. update() then places the button each tick at the tower's position plus a
 * per-operation offset and converts that point to screen space. isIn and drawing are centred on
 * the screen point. Release sells the tower or upgrades it. Rendering dereferences tower without a
 * null check, so bind must be called before the first render.
 */
package game.components;

import android.graphics.Paint;

import com.lorreRix.ThreeKTD.LGame;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.Tower;

import engine.components.KButton;
import engine.components.KPointEventListener;

import framework.ui.Graphics;

import game.consts.ConstAnimation;
import game.consts.ConstTower;
import game.tool.UT;

public class TowerOperationGT extends KButton implements ConstTower {
	private static final String tag = "TowerOperationGT";
	
	public static final int skeletonColor = 0xFF6393FF;
	public static final int fadeTime = 150;
	/**
	 * fadeTime 150 divided by 3 gives 50.
	 */
	public static final int fadeInterval = fadeTime/3;
	
	private int towerOperation;
	private static final int operationFontSize = 12;	
	
	public Tower tower;
	
	public TowerOperationGT(int type) {
		super(
				100, 
				0, 0, 
				ConstAnimation.matrix_list[346][0][0][0], 
				ConstAnimation.matrix_list[346][0][0][1]
		);
		
		towerOperation = type;
		
		// On release, operation 1 sells and clears the selection. Operation 0 upgrades only below
		// level 3 and when coins cover the next level's buy price, so otherwise the release does
		// nothing.
		addReleasedListener(new KPointEventListener(1) {

			@Override
			public void ActionEvent(int motionX, int motionY) {
				if(towerOperation == 1) {
					LGame.instance.map.sellTower(tower);
					LGame.instance.FadeTowerOperationGT(tower, 255, 0, 0, fadeTime);
					LGame.instance.map.clearTowerSelected();
				}
				else if(towerOperation == 0 && tower.getLevel() < 3
						&& LGame.instance.getGameCoin() >= Tower.getBuyPrice(tower.getType(), tower.getLevel() + 1)) {
					tower.upgrade();
				}
			}
			
		});
		
		setRenderColor(skeletonColor);
	}
	
	@Override
	public boolean isIn(int motionX, int motionY) {
		// The screen point is the button centre: a 40x20 button at (200,100) accepts points in the
		// rectangle starting at (180,90).
		return UT.isIn(
				motionX, 
				motionY, 
				(int)(screenPosition.getCoord()[0] - size[0]/2), 
				(int)(screenPosition.getCoord()[1] - size[1]/2), 
				size[0], size[1]
		);
	}
	
	@Override
	public void render(Graphics g) {
		if(isVisible())
			renderBluePrint(g);
	}
	
	@Override
	protected void renderTips(Graphics g) {
		if(tips != null) {
			// use tips field to show operation
			Paint operationTextPaint = UT.getPaint(0xFF4B2727, operationFontSize);
			// The paint's alpha follows the button's fade and is set back to 255 afterwards.
			operationTextPaint.setAlpha(getAlpha());
			UT.drawText(g, tips, (int)screenPosition.getCoord()[0], (int)screenPosition.getCoord()[1], 3, operationTextPaint);
			operationTextPaint.setAlpha(255); // restore
		}
	}
	
	private void renderBluePrint(Graphics g) {
		g.setColor(renderColor);
		g.setAlpha(getAlpha());
		// A local value that hides the inherited tips field. The label is rebuilt every frame from
		// current prices.
		String tips = "";
		if(towerOperation == 1) {
			tips = Integer.toString(Tower.getSellPrice(tower.getType(), tower.getLevel()));
			LMain.animations[346].paint(g, 0, (int)(screenPosition.getCoord()[0]), (int)screenPosition.getCoord()[1], 0, 3);
			LGame.instance.map.dictNumOpsEnableSmall.drawString(
					g, 
					tips, 
					(int)screenPosition.getCoord()[0] + towerOpsOffset[0], 
					(int)screenPosition.getCoord()[1] + towerOpsOffset[1], 
					3, 3, 3
			);
			
			// Draws the tower's level next to the tower, using level minus one, so level 1 uses 0.
			LMain.animations[348].paint(g, 
					tower.getLevel() - 1, 
					(int)tower.displayerPosition.getCoord()[0] + towerLevelLabelOffset[0], 
					(int)tower.displayerPosition.getCoord()[1] + towerLevelLabelOffset[1],
					0, 3
			);
		}
		else if(towerOperation == 0) {
			// check if tower has be leveled out
			int id = 346;
			// At level 3 the button shows the disabled graphic with "-". If the next level can't
			// be afforded, it shows the disabled graphic with the price. Otherwise it shows the
			// enabled graphic with the price.
			if(tower.getLevel() == 3) {
				id = 347;
				tips = "-";
			}
			else if(LGame.instance.getGameCoin() < Tower.getBuyPrice(tower.getType(), tower.getLevel() + 1)) {
				id = 347;
				tips = Integer.toString(Tower.getBuyPrice(tower.getType(), tower.getLevel() + 1));
			}
			else {
				tips = Integer.toString(Tower.getBuyPrice(tower.getType(), tower.getLevel() + 1));
			}
				
			// show upgrade data
			LMain.animations[id].paint(g, 1, (int)(screenPosition.getCoord()[0]), (int)screenPosition.getCoord()[1], 0, 3);
			// The disabled graphic is paired with the disabled number set so the price matches its
			// look.
			if(id == 347) {
				LGame.instance.map.dictNumOpsDisableSmall.drawString(
					g, 
					tips, 
					(int)screenPosition.getCoord()[0] + towerOpsOffset[0], 
					(int)screenPosition.getCoord()[1] + towerOpsOffset[1], 
					3, 3, 3
				);
			}
			else {
				LGame.instance.map.dictNumOpsEnableSmall.drawString(
					g, 
					tips, 
					(int)screenPosition.getCoord()[0] + towerOpsOffset[0], 
					(int)screenPosition.getCoord()[1] + towerOpsOffset[1], 
					3, 3, 3
				);
			}
		}
		
		g.setAlpha(255);
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	@Override
	public void update(long time) {
		// Run every tick so the button follows its tower.
		updatePosition();
	}
	
	public void bind(Tower tower) {
		this.tower = tower;
		updatePosition();
	}
	
	private void updatePosition() {
		// Unbound buttons keep their last position.
		if(tower != null) {
			LGame.instance.map.mapRenderToDisplayer(tower.position.getCoord()[0], tower.position.getCoord()[1]);
			if(towerOperation == 1) {
				// Operation 1 uses operationOffset[1] and operation 0 uses operationOffset[0]. A
				// different operation value is not moved.
				setPos(
						(int)(tower.getPosition().getCoord()[0] + operationOffset[1][0]),
						(int)(tower.getPosition().getCoord()[1] + operationOffset[1][1])
				);
				updateScreenPosition();
			}
			else if(towerOperation == 0) {
				setPos(
						(int)(tower.getPosition().getCoord()[0] + operationOffset[0][0]),
						(int)(tower.getPosition().getCoord()[1] + operationOffset[0][1])
				);
				updateScreenPosition();
			}
		}
	}
	
	public void updateScreenPosition() {
		// pos is in map-render space. screenPosition holds the converted screen point that input
		// and drawing use.
		int[] screen = LGame.instance.map.mapRenderToDisplayer(pos[0], pos[1]);
		screenPosition.set(screen[0], screen[1]);
	}
}
