/*
 * Finds where a trace of 8-bit samples crosses the midpoint between its lowest and highest value,
 * and records the x-position of up to eleven such edges in the level fields. setSamples must run
 * first, because it stores the buffer and length and derives minValue, maxValue and midValue.
 * analyzeWave walks the samples and uses findBottom and findTop to note when the trace came near
 * an extreme. It hands each accepted edge to markEdgeStartUp or markEdgeStartDown, according to
 * the direction of the pass's first edge. Those methods fill a level only while it is 0.0, so
 * analyzeWave zeroes the levels first unless mode is 1.
 */
package app.device.link;

import com.soldavia.oscilloscope.view.WaveGridView;

import java.util.HashMap;

public class WaveAnalyzer {
    /**
     * Edge spacing window of 1, 2 or 3 samples, picked each iteration from the lookahead flags:
     * short gives 1, medium gives 2, anything else 3.
     */
    public int state;

    /**
     * Byte comparisons in this class mask with 0xFF, so samples count as 0 to 255 and byte -1 is
     * the highest value.
     */
    public byte maxValue = Byte.MIN_VALUE;//-128
    public byte minValue = Byte.MAX_VALUE;//127
    public byte midValue = 0;
    public HashMap<Byte, Integer> valueCounts = new HashMap<Byte, Integer>();
    /**
     * Stays -999999 until setSamples runs, and afterwards holds the unsigned sum of the samples it
     * examined.
     */
    public int sampleSum = -999999;
    public int frameCounter = 0;
    public int edgeCount = 0;
    public int lastEdgeIndex = 0;
    public boolean startWithUp = false;
    public boolean findBottom = false;
    public boolean findTop = false;
    public int bottomIndex;
    public int topIndex;
    public boolean shortLookahead;
    public boolean mediumLookahead;
    public boolean longLookahead;
    /**
     * x-positions of edges 1 to 11, where 0.0 means not yet filled. Edges 3 to 9 have Start and
     * End fields, which get the same value in the one call that fills them. Being volatile, writes
     * here are visible to other threads.
     */
    public volatile float level1;
    public volatile float level2;
    public volatile float level3Start;
    public volatile float level3End;
    public volatile float level4;
    public volatile float level5Start;
    public volatile float level5End;
    public volatile float level6;
    public volatile float level7Start;
    public volatile float level7End;
    public volatile float level8;
    public volatile float level9Start;
    public volatile float level9End;
    public volatile float level10;
    public volatile float level11;
    /**
     * Stamped from System.nanoTime in analyzeWave: startNanos on entry, resetNanos after the
     * levels are zeroed, segmentNanos each iteration, and finishNanos at the end of the scan.
     */
    public long startNanos;
    public long resetNanos;
    public long segmentNanos;
    public long checkNanos;
    public long beforeNanos;
    public long afterNanos;
    public long midNanos;
    public long finishNanos;
    public int mode = 2;
    public byte[] samples;
    public int length;
    public int maxIndex;
    public int minIndex;
    public int startIndex;
    public int step;
    public float pixelsPerSample;
    public float scaledStep;
    public float timePerPixel;
    public long threshold;

    /**
     * edgeCount and lastEdgeIndex are reset in every mode, before the mode check.
     */
    public void analyzeWave(long timePerDiv, int segmentNum, float yZoom, float timeBase) {
        this.startNanos = System.nanoTime();
        this.threshold = (long) (10 * timePerDiv);
        this.scaledStep = yZoom * 5.0F;
        this.timePerPixel = this.scaledStep / (float) timePerDiv;
        WaveGridView.roundUp(timeBase * this.timePerPixel, 1);
        this.step = 1;
        // Per-sample x-scale used for every level value: yZoom*5 spread over segmentNum samples.
        // For example, yZoom 100 and segmentNum 1000 give 0.5.
        this.pixelsPerSample = this.scaledStep / ((float) segmentNum);
        // threshold is ten times timePerDiv. Above it, startIndex points segmentNum*10 samples
        // before the end, floored at 0: length 1000 and segmentNum 50 give 500.
        if (timeBase > this.threshold) {//mask pulse
            this.startIndex = this.length - (segmentNum * 10);
            if (startIndex < 0) startIndex = 0;
        } else {
            this.startIndex = 0;
        }
        this.edgeCount = 0;
        this.lastEdgeIndex = 0;
        // Mode 1 stops here, so the levels keep their previous values and no edges are searched.
        if (this.mode == 1) return;

        // Zeroing is needed because the mark methods write only slots still holding 0.0. Without
        // it, a new pass would keep the previous pass's positions.
        this.level10 = 0;
        this.level11 = 0;
        this.level9End = 0;
        this.level8 = 0;
        this.level9Start = 0;
        this.level7End = 0;
        this.level6 = 0;
        this.level7Start = 0;
        this.level5End = 0;
        this.level4 = 0;
        this.level5Start = 0;
        this.level3End = 0;
        this.level2 = 0;
        this.level3Start = 0;
        this.level1 = 0;
        this.resetNanos = System.nanoTime();
        // findTop, findBottom, bottomIndex, topIndex, frameCounter and the lookahead flags are not
        // reset, so they carry over between calls.
        this.startWithUp = false;
        this.state = 0;
        int endIndex = this.length;
        int i;

        // Stopping before length-1 keeps samples[i+1] in range. Samples past length are never read
        // here.
        for (i = 0; i < endIndex - 1; i = i + this.step) {
            this.segmentNanos = System.nanoTime();
            // The test below counts an edge when samples[i] equals midValue, or when samples[i]
            // and samples[i+1] lie strictly on opposite sides of it. The edge also needs
            // lastEdgeIndex to be 0 or more than state samples back; mid 128 with samples 100 then
            // 150 qualifies.
            this.state = this.shortLookahead ? 1 : this.mediumLookahead ? 2 : 3;

            // no crossing of the mid level here, or too close to the previous edge
            if (this.samples[i] != this.midValue && ((this.samples[i] & 0xFF) <= (this.midValue & 0xFF) || (this.samples[i + 1] & 0xFF) >= (this.midValue & 0xFF)) && ((this.samples[i] & 0xFF) >= (this.midValue & 0xFF) || (this.samples[i + 1] & 0xFF) <= (this.midValue & 0xFF)) || this.lastEdgeIndex != 0 && (this.lastEdgeIndex == 0 || i - this.lastEdgeIndex <= this.state)) {
                // remember where the signal comes close to its minimum or maximum
                if (i + 2 < endIndex && ((this.samples[i + 1] & 0xFF) - (this.minValue & 0xFF) < 9 || (this.samples[i + 2] & 0xFF) - (this.minValue & 0xFF) < 9)) {
                    // Both reads are guarded by i+2 < endIndex. Being less than 9 counts above
                    // minValue is checked first, so it wins over closeness to the maximum.
                    this.findBottom = true;
                    this.bottomIndex = i;
                } else if (i + 2 < endIndex && ((((this.maxValue & 0xFF) - this.samples[i + 1]) & 0xFF) < 9 || (((this.maxValue & 0xFF) - this.samples[i + 2]) & 0xFF) < 9)) {
                    // The masked difference in this test gives the unsigned gap even though the
                    // sample is read signed. Max 200 and sample 195 (byte -61) give 200 + 61 =
                    // 261, and 261 & 0xFF = 5, which is under 9.
                    this.findTop = true;
                    this.topIndex = i;
                }
            } else {
                this.checkNanos = System.nanoTime();


                // When i + state reaches the length the scan ends at once, and finishNanos is not
                // stamped on this path.
                if (this.state + i < endIndex) {
                    this.beforeNanos = System.nanoTime();
                    this.afterNanos = System.nanoTime();

                    // Every term starts with samples[i+1] at or below midValue, and the rest
                    // short-circuit, so only samples[i+1] decides: at or below comes here, above
                    // goes to the rising branch.
                    if ((this.samples[i + 1] & 0xFF) <= (this.midValue & 0xFF) && ((this.samples[i + 1] & 0xFF) <= (this.midValue & 0xFF) || (this.samples[i + 2] & 0xFF) <= (this.midValue & 0xFF)) && ((this.samples[i + 1] & 0xFF) <= (this.midValue & 0xFF) || (this.samples[i + 2] & 0xFF) <= (this.midValue & 0xFF) || (this.samples[i + 3] & 0xFF) <= (this.midValue & 0xFF))) {
                        // Here too only samples[i+1] below midValue matters. A sample exactly at
                        // midValue, such as mid 128 with samples 128 then 128, records no edge and
                        // leaves lastEdgeIndex unchanged.
                        if ((this.samples[i + 1] & 0xFF) < (this.midValue & 0xFF) || (this.samples[i + 1] & 0xFF) < (this.midValue & 0xFF) && (this.samples[i + 2] & 0xFF) < (this.midValue & 0xFF) || (this.samples[i + 1] & 0xFF) < (this.midValue & 0xFF) && (this.samples[i + 2] & 0xFF) < (this.midValue & 0xFF) && (this.samples[i + 3] & 0xFF) < (this.midValue & 0xFF)) {


                            // The first edge of a pass fixes startWithUp, which chooses the mark
                            // method for every later edge of that pass.
                            if (this.edgeCount == 0) this.startWithUp = false;
                            this.lastEdgeIndex = i;
                            ++this.edgeCount;
                            // The flag is true for edges in the first edge's direction and false
                            // otherwise. The mark methods put true into odd slots and false into
                            // even ones, so an edge whose count has the other parity writes
                            // nothing.
                            if (this.startWithUp) {
                                // The position is that of sample i+1, the first sample past the
                                // crossing: pixelsPerSample 0.5 and i 39 give 20.0.
                                this.markEdgeStartUp(this.pixelsPerSample * (float) (i + 1) + 0.0F, false, i);
                            } else {
                                this.markEdgeStartDown(this.pixelsPerSample * (float) (i + 1) + 0.0F, true, i);
                            }
                        }
                    } else {


                        if (this.edgeCount == 0) this.startWithUp = true;
                        this.lastEdgeIndex = i;
                        ++this.edgeCount;

                        if (this.startWithUp) {
                            this.markEdgeStartUp(this.pixelsPerSample * (float) (i + 1) + 0.0F, true, i);
                        } else {
                            this.markEdgeStartDown(this.pixelsPerSample * (float) (i + 1) + 0.0F, false, i);
                        }
                    }

                    this.midNanos = System.nanoTime();
                    String debugInfo = i + " -->mid> " + (this.midValue & 0xFF) + " 1:" + (this.samples[i] & 0xFF) + " 2:" + (this.samples[i + 1] & 0xFF) + " 3:" + (this.state == 2 ? (this.samples[i + 2] & 0xFF) : "null") + " 4:" + (this.state == 3 ? (this.samples[i + 3] & 0xFF) : "null") + " flag:" + this.edgeCount + " startWithUp:" + this.startWithUp + " findBottom:" + this.findBottom + " findTop:" + this.findTop;

                } else {


                    return;
                }
            }


            // frameCounter counts loop iterations across calls, and every 35th iteration clears
            // all lookahead flags, returning state to 3. Otherwise a bottom-to-top gap under 4
            // sets shortLookahead (state 1), and exactly 4 sets mediumLookahead (state 2). A gap
            // of 6 or more sets longLookahead and leaves state at 3. On a new object both indices
            // start at 0, so the first iteration already picks state 1.
            if (++frameCounter % 35 == 0) {
                this.frameCounter = 0;
                this.shortLookahead = false;
                this.mediumLookahead = false;
                this.longLookahead = false;
            } else if ((Math.abs(bottomIndex - topIndex) < 4) && !shortLookahead) {
                this.shortLookahead = true;
                this.mediumLookahead = false;
                this.longLookahead = false;
            } else if ((Math.abs(bottomIndex - topIndex) <= 4) && !shortLookahead && !mediumLookahead) {
                this.mediumLookahead = true;
                this.shortLookahead = false;
                this.longLookahead = false;
            } else if (Math.abs(bottomIndex - topIndex) >= 6 && !shortLookahead && !mediumLookahead) {
                this.mediumLookahead = false;
                this.shortLookahead = false;
                this.longLookahead = true;
            }


            byte nextSample = this.samples[i + 1];
            // Eleven edges reach the last level slot, so the scan stops here.
            if (this.edgeCount >= 11) {
                this.finishNanos = System.nanoTime();

                return;
            }
        }

        this.finishNanos = System.nanoTime();

    }

    /**
     * An empty array or a zero len returns at once and keeps the previous data, and len must not
     * exceed samples.length. min and max start from samples[len-1]. With inspectTail, entries from
     * len to the array end also feed min, max and sampleSum, even though analyzeWave scans only
     * the first len.
     */
    public void setSamples(byte[] samples, int len, boolean inspectTail) {
        if (samples.length == 0) return;
        if (len == 0) return;

        this.samples = samples;
        this.length = len;
        this.maxValue = this.minValue = this.samples[len - 1];
        this.maxIndex = this.minIndex = len - 1;
        this.sampleSum = 0;
        this.valueCounts.clear();

        int index;

        int i;
        if (inspectTail) {
            index = this.length;
            for (i = samples.length; index < i; ++index) {
                if ((samples[index] & 255) > (this.maxValue & 255)) {
                    this.maxValue = samples[index];
                    this.maxIndex = index;
                }

                if ((samples[index] & 255) < (this.minValue & 255)) {
                    this.minValue = samples[index];
                    this.minIndex = index;
                }

                this.sampleSum += samples[index] & 255;
            }
        }

        for (index = 0; index < this.length; ++index) {
            if ((samples[index] & 255) > (this.maxValue & 255)) {
                this.maxValue = samples[index];
                this.maxIndex = index;
            }

            if ((samples[index] & 255) < (this.minValue & 255)) {
                this.minValue = samples[index];
                this.minIndex = index;
            }

            this.sampleSum += samples[index] & 255;
        }

        // Halfway between min and max in unsigned terms, rounded down: min 20 and max 221 give 201
        // / 2 = 100, plus 20, so 120.
        this.midValue = (byte) (((this.maxValue & 255) - (this.minValue & 255)) / 2 + (this.minValue & 255));
    }

    /**
     * Called when the pass's first edge fell. With levelFromBottom true it fills odd slots: slot 1
     * always, and slots 3 to 11 only while findTop is set. With false it fills even slots 2 to 10,
     * only while findBottom is set. Filled slots are kept, and filling slot 1, 5, 7 or 9 clears
     * both flags, so the next slot needs a new approach to an extreme; filling slot 3 does not
     * clear them.
     */
    public final void markEdgeStartDown(float level, boolean levelFromBottom, int index) {
        if (levelFromBottom) {
            switch (this.edgeCount) {
                case 1:
                    if (this.level1 == 0.0F) {
                        this.level1 = level;
                        this.findTop = false;
                        this.findBottom = false;
                    }
                    break;
                case 3:
                    if (this.findTop) {
                        if (this.level3Start == 0.0F) {
                            this.level3Start = level;
                        }

                        if (this.level3End == 0.0F) {
                            this.level3End = level;
                        }
                    }
                    break;
                case 5:
                    if (this.findTop) {
                        if (this.level5Start == 0.0F) {
                            this.level5Start = level;
                        }

                        if (this.level5End == 0.0F) {
                            this.level5End = level;
                            this.findTop = false;
                            this.findBottom = false;
                        }
                    }
                    break;
                case 7:
                    if (this.findTop) {
                        if (this.level7Start == 0.0F) {
                            this.level7Start = level;
                        }

                        if (this.level7End == 0.0F) {
                            this.level7End = level;
                            this.findTop = false;
                            this.findBottom = false;
                        }
                    }
                    break;
                case 9:
                    if (this.findTop) {
                        if (this.level9Start == 0.0F) {
                            this.level9Start = level;
                        }

                        if (this.level9End == 0.0F) {
                            this.level9End = level;
                            this.findTop = false;
                            this.findBottom = false;
                        }
                    }
                    break;
                case 11:
                    if (this.findTop && this.level11 == 0.0F) {
                        this.level11 = level;
                    }
            }
        } else if (this.findBottom) {
            switch (this.edgeCount) {
                case 2:
                    if (this.level2 == 0.0F) {
                        this.level2 = level;
                    }
                    break;
                case 4:
                    if (this.level4 == 0.0F) {
                        this.level4 = level;
                    }
                    break;
                case 6:
                    if (this.level6 == 0.0F) {
                        this.level6 = level;
                    }
                    break;
                case 8:
                    if (this.level8 == 0.0F) {
                        this.level8 = level;
                    }
                    break;
                case 10:
                    if (this.level10 == 0.0F) {
                        this.level10 = level;
                    }
            }
        }

    }

    /**
     * Mirrors markEdgeStartDown for a pass whose first edge rose: odd slots 3 to 11 need
     * findBottom and even slots need findTop. For example, a rising first edge at i 9 with
     * pixelsPerSample 0.5 sets level1 to 5.0 and clears both flags.
     */
    public final void markEdgeStartUp(float level, boolean levelFromBottom, int index) {
        if (levelFromBottom) {
            switch (this.edgeCount) {
                case 1:
                    if (this.level1 == 0.0F) {
                        this.level1 = level;
                        this.findTop = false;
                        this.findBottom = false;
                    }
                    break;
                case 3:
                    if (this.findBottom) {
                        if (this.level3Start == 0.0F) {
                            this.level3Start = level;
                        }

                        if (this.level3End == 0.0F) {
                            this.level3End = level;
                        }
                    }
                    break;
                case 5:
                    if (this.findBottom) {
                        if (this.level5Start == 0.0F) {
                            this.level5Start = level;
                        }

                        if (this.level5End == 0.0F) {
                            this.level5End = level;
                            this.findTop = false;
                            this.findBottom = false;
                        }
                    }
                    break;
                case 7:
                    if (this.findBottom) {
                        if (this.level7Start == 0.0F) {
                            this.level7Start = level;
                        }

                        if (this.level7End == 0.0F) {
                            this.level7End = level;
                            this.findTop = false;
                            this.findBottom = false;
                        }
                    }
                    break;
                case 9:
                    if (this.findBottom) {
                        if (this.level9Start == 0.0F) {
                            this.level9Start = level;
                        }

                        if (this.level9End == 0.0F) {
                            this.level9End = level;
                            this.findTop = false;
                            this.findBottom = false;
                        }
                    }
                    break;
                case 11:
                    if (this.findBottom && this.level11 == 0.0F) {
                        this.level11 = level;
                    }
            }
        } else if (this.findTop) {
            switch (this.edgeCount) {
                case 2:
                    if (this.level2 == 0.0F) {
                        this.level2 = level;
                    }
                    break;
                case 4:
                    if (this.level4 == 0.0F) {
                        this.level4 = level;
                    }
                    break;
                case 6:
                    if (this.level6 == 0.0F) {
                        this.level6 = level;
                    }
                    break;
                case 8:
                    if (this.level8 == 0.0F) {
                        this.level8 = level;
                    }
                    break;
                case 10:
                    if (this.level10 == 0.0F) {
                        this.level10 = level;
                    }
            }
        }

    }
}
