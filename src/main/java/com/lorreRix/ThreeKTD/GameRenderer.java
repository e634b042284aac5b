package com.lorreRix.ThreeKTD;

import android.graphics.Paint;

import framework.ui.Graphics;
import framework.ui.ProgressEx;

import game.tool.UT;

/** Draws the loading screen: black, with a bar that runs while the game loads. */
public class GameRenderer implements ProgressEx.Renderer {
    private final Paint text = UT.getPaint(0xffffffff, 16);

    public void paint(Graphics g, ProgressEx progress) {
        UT.clearCanvas(g, 0, 0, 0);
        g.setColor(0x606060);
        g.fillRect(140, 200, 200, 8);
        g.setColor(0xffd65a);
        g.fillRect(140, 200, progress.frame * 8 % 200, 8);
        UT.drawText(g, "Loading", 240, 180, 3, text);
    }
}
