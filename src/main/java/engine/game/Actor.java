package engine.game;

import engine.ai.AIBase;
import engine.components.KVector;
import engine.decoder.AnimationExPlayer;

/**
 * Something that lives on the battle map: a position in map render coordinates, an animation of
 * the second table and, when it thinks for itself, an AI that update() runs and that hears when
 * the animation has played an action through.
 */
public class Actor {
    public final KVector position = new KVector();
    protected final AnimationExPlayer player = new AnimationExPlayer();
    /** Pixels per second. */
    protected float moveSpeed;
    private AIBase ai;

    public Actor() {
        player.setListener(new AnimationExPlayer.Listener() {
            public void OnActionAccomplish(AnimationExPlayer p, int oldAction) {
                if (ai != null) {
                    ai.OnActionAccomplish(p, oldAction);
                }
            }
        });
    }

    public KVector getPosition() {
        return position;
    }

    public AnimationExPlayer getPlayer() {
        return player;
    }

    public float getMoveSpeed() {
        return moveSpeed;
    }

    public AIBase getAI() {
        return ai;
    }

    /** Hands the actor to ai, which starts at once. */
    public void changeAI(AIBase ai) {
        this.ai = ai;
        ai.start();
    }

    /** One frame of ms: the AI thinks, the animation moves on. */
    public void update(long ms) {
        if (ai != null) {
            ai.think(ms);
        }
        player.update(ms);
    }
}
