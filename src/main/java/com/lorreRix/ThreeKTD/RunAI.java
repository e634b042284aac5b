/*
 * Moves an actor to a stored point and then hands it back to guarding. setDestination only records
 * the target, so it must come before start. start swaps any queued action for the AIRun, and
 * arriveDestination resets the hero's guard AI to the hero's current coordinates before switching
 * the thinker to it.
 */
package com.lorreRix.ThreeKTD;

import engine.ai.AIBase;
import engine.ai.AIListener;
import engine.ai.action.AIAction;
import engine.ai.action.AIRun;
import engine.decoder.AnimationExPlayer;
import engine.game.Actor;

public class RunAI extends AIBase {
    private int coordX;
    private int coordY;
    private AIRun run = new AIRun(this, this.thinker);

    public RunAI(AIListener master, Actor thinker) {
        super(master, thinker);
    }

    public void AIActionAccomplish(AIAction action, Object data) {
    }

    public void OnActionAccomplish(AnimationExPlayer animation, int oldAction) {
    }

    public void arriveDestination() {
        LGame.instance.map.hero.guard.clear();
        LGame.instance.map.hero.guard.setGuardPosition((int) LGame.instance.map.hero.getPosition().getCoord()[0], (int) LGame.instance.map.hero.getPosition().getCoord()[1]);
        this.thinker.changeAI(LGame.instance.map.hero.guard);
    }

    public void setDestination(int x, int y) {
        this.coordX = x;
        this.coordY = y;
    }

    /**
     * The current action is cleared first so that only the run toward the latest coordinates stays
     * queued.
     */
    public void start() {
        clearCurrentAction();
        this.run.setDestination(this.coordX, this.coordY);
        addCurrentAction(this.run);
    }

    public void update(long costTime) {
    }
}
