package engine.ai.action;

import engine.ai.AIBase;
import engine.game.Actor;

/**
 * Runs the actor in a straight line to a destination at its move speed, playing its moving action;
 * on arrival it stands it there, finishes and tells the owner arriveDestination().
 */
public class AIRun extends AIAction {
    private int destX;
    private int destY;

    public AIRun(AIBase owner, Actor actor) {
        super(owner, actor);
    }

    public void setDestination(int x, int y) {
        destX = x;
        destY = y;
        finished = false;
    }

    @Override
    public void update(long ms) {
        float[] p = actor.getPosition().getCoord();
        float dx = destX - p[0];
        float dy = destY - p[1];
        double distance = Math.sqrt(dx * dx + dy * dy);
        double step = actor.getMoveSpeed() * ms / 1000.0;
        if (distance <= step) {
            actor.getPosition().set(destX, destY);
            actor.getPlayer().setAction(0);
            finished = true;
            owner.arriveDestination();
        } else {
            actor.getPosition().set((float) (p[0] + dx * step / distance), (float) (p[1] + dy * step / distance));
            actor.getPlayer().setAction(1);
        }
    }
}
