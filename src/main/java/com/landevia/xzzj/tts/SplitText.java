/*
 * Holds one piece of text between pause markers, as built by splitText(). It keeps the chunk list,
 * the pause in seconds after the piece and its position among the split pieces. delayFrame is the
 * running chunk total through this piece. toString() needs texts to be set.
 */
package com.landevia.xzzj.tts;

import java.util.List;

public class SplitText {
    private List<String> texts;
    private float        delay;
    private int          index;
    private int          delayFrame;

    public List<String> getTexts() {
        return texts;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDelayFrame() {
        return delayFrame;
    }

    public void setDelayFrame(int delayFrame) {
        this.delayFrame = delayFrame;
    }

    @Override
    public String toString() {
        return "SplitText{" +
                "index=" + index +
                ", delay=" + delay +
                ", total frame=" + texts.size() +
                ", delayFrame="+delayFrame+
                ", texts=" + texts +
                '}';
    }
}
