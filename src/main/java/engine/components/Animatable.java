package engine.components;

/**
 * What an animation moves, fades or scales. A draw call given an Animatable as parent offsets by
 * its x and y and takes its alpha; its scale is not applied there.
 */
public interface Animatable {
    int getAlpha();

    void setAlpha(int alpha);

    int getX();

    void setX(int x);

    int getY();

    void setY(int y);

    float getScaleX();

    float getScaleY();

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);
}
