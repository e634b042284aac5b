/*
 * Skill button with two interaction modes, chosen by which register method is called. In press
 * mode one press fires the skill at the touched map cell; in drag mode a press shows a blueprint,
 * drags move it, and release fires the skill and mirrors the press-time screen effects.
 * updatePosition snaps each touch to a map cell and stores its positions in static arrays read by
 * useSkill and the blueprint drawing, so all instances share one blueprint position. render draws
 * the icon, a cooldown sweep or ready overlay, and the blueprint while ready.
 */
package game.components;

import com.lorreRix.ThreeKTD.LGame;
import com.lorreRix.ThreeKTD.LMain;
import com.lorreRix.ThreeKTD.Map;

import engine.components.KButton;
import engine.components.KPointEventListener;

import framework.ui.Graphics;

import game.consts.ConstAnimation;
import game.consts.ConstEffect;
import game.consts.ConstSkill;
import game.tool.UT;

public class SkillGT extends KButton implements ConstEffect {
	@SuppressWarnings("unused")
	private static final String tag = "SkillGT";
	
	private static int[] draggedPos = new int[2];
	
	/**
	 * Centre of the snapped cell in map render coordinates; this is the point passed to useSkill.
	 */
	private static int[] bluePrintRenderPos = new int[2];
	/**
	 * The same centre converted back to screen coordinates, where the blueprint is drawn.
	 */
	private static int[] bluePrintScreenPos = new int[2];
	/**
	 * Cell of the last update, reset to (0,0) each time the skill fires.
	 */
	private static int[] bluePrintMapPos = new int[2];
	/**
	 * Chooses the valid (even) or invalid (odd) frame of the blueprint sprites.
	 */
	private static boolean bluePrintEnable = false;
	
	private static final int bluePrintAlpha = 150;
	private static final int skillCDAlpha = 150;
	
	private int skillType;
	/**
	 * Per instance: true while this button shows its blueprint, which also makes isIn accept any
	 * point.
	 */
	private boolean bluePrint = false;
	
	public SkillGT(final int skill_type,
			final int x, final int y, final int width, final int height) {
		// Size comes from skill_icon_size; the width and height arguments are ignored.
		super(90, x, y, ConstSkill.skill_icon_size[0], ConstSkill.skill_icon_size[1]);
		this.skillType = skill_type;
		
		setAlphaAsInteractive(true);
		setTransparentAsInteractive(true);
	}
	
	/**
	 * Press mode fires with useSkill's first argument false, and only when the skill is ready at
	 * press time.
	 */
	public void registerPressOperationListener() {
		addPressedListener(new KPointEventListener(1) {
			@Override
			public void ActionEvent(final int x, final int y) {
				// Simply press to activate the skill
				bluePrint = false;
				bluePrintMapPos[0] = 0;
				bluePrintMapPos[1] = 0;
				if (LGame.instance.map.isSkillReady(skillType)) {
					updatePosition(x, y);
					LGame.instance.map.useSkill(false, skillType, bluePrintRenderPos[0], bluePrintRenderPos[1]);
				}
			}
		});
	}
	/**
	 * Blueprint mode turns on at press even when the skill is not ready, so isIn then captures
	 * every drag and the release; effects and positioning run only for a ready skill.
	 */
	public void registerDragOperationListener() {
		// Press to enter the blue print state
		addPressedListener(new KPointEventListener(0) {
			@Override
			public void ActionEvent(final int x, final int y) {
				bluePrint = true;
			}
		});
		
		// Press to enter the blue print state
		addPressedListener(new KPointEventListener(1) {
			@Override
			public void ActionEvent(final int x, final int y) {
				bluePrint = true;

				if (LGame.instance.map.isSkillReady(skillType)) {
					updatePosition(x, y);
					LGame.instance.FadeGT(255, 0, 0, 250);
					LGame.instance.TranslateGT(true, 0, 250);
				}
			}
		});
		// Drag to update position
		addDraggedListener(new KPointEventListener(1) {
			@Override
			public void ActionEvent(final int x, final int y) {
				if (LGame.instance.map.isSkillReady(skillType)) {
					updatePosition(x, y);
				}
			}
		});
		// Finish to finalize position and release the skill
		addReleasedListener(new KPointEventListener(1) {
			@Override
			public void ActionEvent(final int x, final int y) {
				bluePrint = false;
				bluePrintMapPos[0] = 0;
				bluePrintMapPos[1] = 0;
				if (LGame.instance.map.isSkillReady(skillType)) {
					updatePosition(x, y);
					// Fires with the first argument true, at the centre of the cell under the
					// release point.
					LGame.instance.map.useSkill(true, skillType, bluePrintRenderPos[0], bluePrintRenderPos[1]);
					LGame.instance.FadeGT(0, 255, 0, 250);
					LGame.instance.TranslateGT(false, 0, 250);
				}
			}
		});
	}
	
	/**
	 * Screen point to map render, to cell, then back to that cell's centre in render and screen
	 * coordinates, so the blueprint snaps to cells instead of following the finger.
	 */
	private void updatePosition(final int x, final int y) {
		draggedPos[0] = x;
		draggedPos[1] = y;
		int[] point = LGame.instance.map.displayerToMapRender(x, y);
		
		// convert to map coord
		point = Map.mapRenderToMapCoord(point[0], point[1]);
		
		// update blue print position
		if (point[0] != bluePrintMapPos[0] || point[1] != bluePrintMapPos[1]) {
			// Now in different position
			bluePrintMapPos[0] = point[0];
			bluePrintMapPos[1] = point[1];
			bluePrintEnable = LGame.instance.map.couldBuild(bluePrintMapPos[0], bluePrintMapPos[1]);
		}
		// The flag drawn as valid is whether the cell is road, recomputed on every call.
		bluePrintEnable = LGame.instance.map.isRoad(point[0], point[1]);
		
		// convert to centre of render coord of that position in map
		point = Map.mapCoordToMapRender(point[0], point[1]);
		bluePrintRenderPos[0] = point[0];
		bluePrintRenderPos[1] = point[1];
		point = LGame.instance.map.mapRenderToDisplayer(point[0], point[1]);
		bluePrintScreenPos[0] = point[0];
		bluePrintScreenPos[1] = point[1];
	}
	
	@Override
	public boolean isIn(final int x, final int y) {
		// While the blueprint is shown every point counts as inside, so drags and the release stay
		// with this button.
		return bluePrint ? true : UT.isIn(x, y, pos[0], pos[1], size[0], size[1]);
	}
	
	@Override
	public boolean isInteractive() {
		if (LGame.instance.isPause()) return false;
		return super.isInteractive();
	}
	
	@Override
	public void render(final Graphics g) {
		renderIcon(g);
		renderCDShader(g);
		if (LGame.instance.map.isSkillReady(skillType)) {
			// Render the blue print of the skill
			renderBluePrint(g);
		}
	}
	protected void renderIcon(final Graphics g) {
		g.setAlpha(this.getAlpha());
		
		// Frame is skillType modulo the sheet's frame count, centred in the button: a 60-wide
		// button with a 50-wide frame gives a 5-pixel offset.
		LMain.animations[297].paint(g, skillType % ConstAnimation.matrix_list[297][0].length, pos[0] + ((size[0] - ConstAnimation.matrix_list[297][0][0][0])/2), pos[1] + ((size[1] - ConstAnimation.matrix_list[297][0][0][1])/2), 0, 20);

		g.setAlpha(0xff);
	}
	private void renderBluePrint(final Graphics g) {
		if (bluePrint) {
			// Skill types 3, 6, 10 and 13 have their own sheets, frame 0 valid and 1 invalid;
			// every other type uses the hero-specific shade.
			switch (skillType) {
			case 3:
				LMain.animations[300].paint(g, bluePrintEnable ? 0 : 1, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			case 6:
				LMain.animations[393].paint(g, bluePrintEnable ? 0 : 1, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			case 10:
				LMain.animations[395].paint(g, bluePrintEnable ? 0 : 1, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			case 13:
				LMain.animations[394].paint(g, bluePrintEnable ? 0 : 1, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
				break;
			default:
				renderBluePrintShade(g);
				break;
			}

			g.setAlpha(0xff);
		}
	}
	
	private void renderBluePrintShade(final Graphics g) {
		int shader_index = 0;
		int ani_frame = 0;
		int ani_index = 0;
		
		if (LGame.instance.heroType == 1) {
			// Two frames per skill, valid then invalid; skillType 3 gives frames 6 and 7, because
			// % and * bind left to right.
			ani_frame = skillType % ConstAnimation.matrix_list[297][0].length * 2;
			LMain.animations[302].paint(g, bluePrintEnable ? ani_frame : ani_frame + 1, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
		} else {
			// Pick the hero's shader sheet and the skill's slot in it
			switch (LGame.instance.heroType) {
			case 2:
				ani_index = 363;
				switch (this.skillType) {
				case 2:
					shader_index = 0;
					break;
				case 4:
					shader_index = 1;
					break;
				case 5:
					shader_index = 2;
					break;
				}
				break;
			case 3:
				ani_index = 387;
				switch (this.skillType) {
				case 2:
					shader_index = 0;
					break;
				case 6:
					shader_index = 1;
					break;
				case 7:
					shader_index = 2;
					break;
				}
				break;
			case 4:
				ani_index = 388;
				switch (this.skillType) {
				case 0:
					shader_index = 0;
					break;
				case 2:
					shader_index = 1;
					break;
				case 3:
					shader_index = 2;
					break;
				case 8:
					shader_index = 3;
					break;
				}
				break;
			case 5:
				ani_index = 389;
				switch (this.skillType) {
				case 1:
					shader_index = 2;
					break;
				case 2:
					shader_index = 0;
					break;
				case 9:
					shader_index = 1;
					break;
				}
				break;
			case 6:
				ani_index = 390;
				switch (this.skillType) {
				case 8:
					shader_index = 2;
					break;
				case 10:
					shader_index = 0;
					break;
				case 11:
					shader_index = 1;
					break;
				}
				break;
			case 7:
				ani_index = 391;
				switch (this.skillType) {
				case 12:
					shader_index = 0;
					break;
				case 13:
					shader_index = 1;
					break;
				}
				break;
			case 8:
				ani_index = 392;
				switch (this.skillType) {
				case 2:
					shader_index = 0;
					break;
				case 8:
					shader_index = 3;
					break;
				case 14:
					shader_index = 1;
					break;
				case 15:
					shader_index = 2;
					break;
				}
				break;
			}
			
			// Slot k uses frame 2k when valid and 2k+1 otherwise, so hero 4 with skill 8 gets slot
			// 3 and frames 6 or 7; unlisted skills keep slot 0 and unlisted hero types keep sheet
			// index 0.
			LMain.animations[ani_index].paint(g, bluePrintEnable ? shader_index * 2 : shader_index * 2 + 1, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 3);
		}
		
		// draw range of skill
		LMain.animations[301].paint(g, bluePrintEnable ? 0 : 1, bluePrintScreenPos[0], bluePrintScreenPos[1], 0, 10);
		// A second pass of the same range sprite, one pixel to the right, with different trailing
		// arguments.
		LMain.animations[301].paint(g, bluePrintEnable ? 0 : 1, bluePrintScreenPos[0] + 1, bluePrintScreenPos[1], 2, 6);
	}
	
	private void renderCDShader(final Graphics g) {
		// Draw cooling down process
		if (!LGame.instance.map.isSkillReady(skillType)) {
			g.setColor(0x00000000);
			g.setAlpha(skillCDAlpha);
			// Prepare time over cooldown, as degrees, computed in long so 360 times a large time
			// cannot overflow int; 2500 over 10000 gives a 90-degree sweep starting at -90.
			int sweep = (int)((360L * LGame.instance.map.getPrepareTime(skillType)) / LGame.instance.map.getSkillCD(skillType));
			g.saveAll();
			// The clip is inset 5 pixels on every side of the icon frame, so the full-size arc
			// shows only inside that border; saveAll and restore bracket the clip change.
			g.setClip(pos[0] + (size[0]-ConstAnimation.matrix_list[297][0][0][0])/2+5, pos[1] + (size[1]-ConstAnimation.matrix_list[297][0][0][1])/2+5,
					ConstAnimation.matrix_list[297][0][0][0]-10, ConstAnimation.matrix_list[297][0][0][1]-10);
			g.fillArc(pos[0] + (size[0]-ConstAnimation.matrix_list[297][0][0][0])/2, pos[1] + (size[1]-ConstAnimation.matrix_list[297][0][0][1])/2,
					ConstAnimation.matrix_list[297][0][0][0], ConstAnimation.matrix_list[297][0][0][1],
					-90, sweep);
			g.restore();
			g.setAlpha(0xFF);
		} else {
			// Ready skill: frame 1 of sheet 298 while its trigger is pressed, otherwise frame 0.
			LMain.animations[298].paint(g, LGame.instance.isPressedTrigger(skillType) ? 1 : 0, pos[0] + (size[0]-ConstAnimation.matrix_list[297][0][0][0])/2, pos[1] + (size[1]-ConstAnimation.matrix_list[297][0][0][1])/2, 0, 20);
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
}
