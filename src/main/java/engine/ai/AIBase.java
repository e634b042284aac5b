package engine.ai;

import engine.ai.action.AIAction;
import engine.decoder.AnimationExPlayer;
import engine.game.Actor;

import java.util.ArrayList;
import java.util.List;

/**
 * A way of behaving for an actor (its thinker): a list of current actions, which think() advances
 * each frame while the AI is the actor's.
 */
public abstract class AIBase {
    protected AIListener master;
    protected Actor thinker;
    private final List<AIAction> actions = new ArrayList<AIAction>();

    public AIBase(AIListener master, Actor thinker) {
        this.master = master;
        this.thinker = thinker;
    }

    public void clearCurrentAction() {
        actions.clear();
    }

    public void addCurrentAction(AIAction action) {
        actions.add(action);
    }

    /**
     * One step of ms: each current action advances, a finished one is dropped and reported to
     * AIActionAccomplish, then update runs.
     */
    public void think(long ms) {
        for (AIAction action : actions.toArray(new AIAction[actions.size()])) {
            action.update(ms);
            if (action.isFinished()) {
                actions.remove(action);
                AIActionAccomplish(action, null);
            }
        }
        update(ms);
    }

    /** Called by a run when the actor has reached where it was going. */
    public void arriveDestination() {
    }

    /** The actor has just taken this AI. */
    public abstract void start();

    public abstract void update(long costTime);

    public abstract void AIActionAccomplish(AIAction action, Object data);

    /** The actor's animation has played oldAction once through. */
    public abstract void OnActionAccomplish(AnimationExPlayer animation, int oldAction);
}
