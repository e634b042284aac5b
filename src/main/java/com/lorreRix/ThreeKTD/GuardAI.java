package com.lorreRix.ThreeKTD;

import engine.ai.AIBase;
import engine.ai.AIListener;
import engine.ai.action.AIAction;
import engine.decoder.AnimationExPlayer;
import engine.game.Actor;

/** The hero's AI while it stands guard: it keeps the hero standing at its guard position. */
public class GuardAI extends AIBase {
    private int guardX;
    private int guardY;

    public GuardAI(AIListener master, Actor thinker) {
        super(master, thinker);
    }

    /** Drops whatever the guard was doing. */
    public void clear() {
        clearCurrentAction();
    }

    public void setGuardPosition(int x, int y) {
        guardX = x;
        guardY = y;
    }

    public void start() {
        thinker.getPlayer().setAction(0);
    }

    public void update(long costTime) {
        thinker.getPosition().set(guardX, guardY);
    }

    public void AIActionAccomplish(AIAction action, Object data) {
    }

    public void OnActionAccomplish(AnimationExPlayer animation, int oldAction) {
    }
}
