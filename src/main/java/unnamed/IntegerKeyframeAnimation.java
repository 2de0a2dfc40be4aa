/*
 * An Integer keyframe animation whose base class keeps the keyframes and whose
 * createValueAnimation wraps them in a new KeyframeValueAnimation.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {

  public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public ValueAnimation<Integer, Integer> createValueAnimation() {
    return new KeyframeValueAnimation(keyframes);
  }
}
