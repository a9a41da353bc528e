/*
 * Supplies PlatformRandom values from the calling thread's ThreadLocalRandom, looked up again on
 * each call so no Random instance is kept or shared between threads.
 */
package app.random

import randoms.PlatformRandom

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** [PlatformRandom] backed by [ThreadLocalRandom]. */
public class ThreadLocalRandomSource : PlatformRandom() {

  /**
   * The result lies in [offset, bound), and ThreadLocalRandom throws IllegalArgumentException when
   * offset is not below bound.
   */
  override fun nextInt2(offset: Int, bound: Int): Int =
    ThreadLocalRandom.current().nextInt(/* origin = */ offset, /* bound = */ bound)

  override val random: Random
    get() = ThreadLocalRandom.current()
}
