package engine.ai;

/** Whoever an AI works for; the AI keeps it as its master. */
public interface AIListener {
}
