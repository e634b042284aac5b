package engine.ai.action;

import engine.ai.AIBase;
import engine.game.Actor;

/** One thing an AI (its owner) has its actor do over a number of frames, until finished. */
public abstract class AIAction {
    protected final AIBase owner;
    protected final Actor actor;
    protected boolean finished;

    public AIAction(AIBase owner, Actor actor) {
        this.owner = owner;
        this.actor = actor;
    }

    public abstract void update(long ms);

    public boolean isFinished() {
        return finished;
    }
}
