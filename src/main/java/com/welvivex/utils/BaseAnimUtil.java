/*
 * Builds an array of random shake rates that alternate in sign and start and end at zero.
 */
package com.welvivex.utils;

import java.util.Random;

/**
 * 动画工具类
 */
public class BaseAnimUtil {


	private static Random random;

	/**
	 * 创建一个用于抖动的速率值数组。
	 * 
	 * @param count
	 *            数量
	 * @param amplitude
	 *            振幅
	 */
	public static float[] generateShakeRate(int count, int amplitude) {
		amplitude = amplitude < 0 ? -amplitude : amplitude;
		amplitude = amplitude == 0 ? 10 : amplitude;
		// The shared generator is created on the first call and reused afterwards.
		random = random == null ? new Random() : random;
		float[] rates = new float[count];
		for (int i = 0; i < count; i++) {
			if (i == 0 || i == count - 1) {
				rates[i] = 0;
			} else if (i % 2 == 0) {
				// With amplitude 10, even slots get 0 to 9 and odd slots get -10 to -1.
				rates[i] = random.nextInt(amplitude);
			} else {
				rates[i] = random.nextInt(amplitude) - amplitude;
			}
		}
		return rates;
	}
}
