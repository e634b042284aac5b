package com.lorreRix.ThreeKTD;

import engine.components.KVector;
import engine.game.Actor;

import framework.ui.Graphics;
import framework.ui.Level;

import game.consts.ConstAnimation;

/**
 * An enemy of a wave: it walks the road (Map.road, render coordinates) from its first point to the
 * base at the last, playing the moving action of its strip of the second table, until it is
 * through or its blood is gone. A kill gives its coins and score.
 */
class Enemy extends Actor {
    final int maxBlood;
    int blood;
    final int coins;
    final int score;
    /** Pixels walked along the road. */
    float travelled;
    boolean through;
    private int next = 1;

    Enemy(int strip, int blood, float speed, int coins, int score) {
        maxBlood = blood;
        this.blood = blood;
        moveSpeed = speed;
        this.coins = coins;
        this.score = score;
        position.set(Map.road[0][0], Map.road[0][1]);
        player.setAnimSource(strip, 1);
    }

    float distanceTo(KVector point) {
        float dx = point.getCoord()[0] - position.getCoord()[0];
        float dy = point.getCoord()[1] - position.getCoord()[1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Walks on by ms at its speed, turning at the road's points. */
    @Override
    public void update(long ms) {
        float step = moveSpeed * ms / 1000f;
        while (step > 0 && !through) {
            float[] p = position.getCoord();
            float dx = Map.road[next][0] - p[0];
            float dy = Map.road[next][1] - p[1];
            float left = (float) Math.sqrt(dx * dx + dy * dy);
            if (left <= step) {
                position.set(Map.road[next][0], Map.road[next][1]);
                travelled += left;
                step -= left;
                next++;
                through = next == Map.road.length;
            } else {
                position.set(p[0] + dx * step / left, p[1] + dy * step / left);
                travelled += step;
                step = 0;
            }
        }
        super.update(ms);
    }

    /** Draws the enemy at x, y on screen with its blood bar (288) above it, cut to the blood left. */
    void render(Graphics g, int x, int y) {
        player.play(g, x, y + Map.CELL / 2);
        int w = ConstAnimation.matrix_list[288][0][0][0];
        g.save();
        g.setClip(x - w / 2, y - Map.CELL / 2 - 6, w * blood / maxBlood, 6);
        LMain.animations[288].paint(g, 0, x, y - Map.CELL / 2 - 6, 0, Level.TOP | Level.HCENTER);
        g.restore();
    }
}
