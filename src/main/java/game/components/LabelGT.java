/*
 * Text label sized by the first frame of animation sheet 290, ignoring its width and height
 * arguments, and drawn from the shared animation table.
 */
package game.components;

import com.lorreRix.ThreeKTD.LMain;

import engine.components.KLabel;

import framework.ui.Graphics;

import game.consts.ConstAnimation;

public class LabelGT extends KLabel {
	@SuppressWarnings("unused")
	private static final String tag = "LabelGT";
	
	public LabelGT(final int text, final int x, final int y, final int width, final int height) {
		super(text, 90, x, y, ConstAnimation.matrix_list[290][0][0][0], ConstAnimation.matrix_list[290][0][0][1]);
	}
	
	@Override
	public void render(final Graphics g, final int x, final int y, final int anchor) {
		// Nothing is drawn when the index is negative or that animation is not loaded.
		if (animationIndex >= 0 && LMain.animations[animationIndex] != null) {
			LMain.animations[animationIndex].paintObj(g, this, normalFrame, x, y, 0, anchor);
		}
	}
}
