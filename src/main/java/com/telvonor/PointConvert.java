package com.telvonor;

/**
 * Linear mapping of a value from one range onto another.
 */
public class PointConvert {

	/**
	 * Method for convert point value to another range
	 * 
	 * @param inputMinRange
	 *            Input Minimum Range
	 * @param inputMaxRange
	 *            Input Maximum Range
	 * @param outputMinRange
	 *            Output Minimum Range
	 * @param outputMaxRange
	 *            output Maximum Range
	 * @param valueConverted
	 *            Point want to converted
	 * 
	 * @return Converted Point in target range
	 * */
	public static float ConvertFromRange1ToRange2Output(float inputMinRange,
			float inputMaxRange, float outputMinRange, float outputMaxRange,
			float valueConverted) {

		// Find the ranges
		float diffOutputRange = Math.abs(outputMaxRange - outputMinRange);
		// Abs means reversed bounds never flip direction. Equal input bounds divide by zero and
		// give Infinity or NaN.
		float diffInputRange = Math.abs(inputMaxRange - inputMinRange);

		// Get the Factor
		float convFactor = diffOutputRange / diffInputRange;

		// For example, input -1..1 onto 0..100 maps 0 to (0+1)*50 = 50.
		return (valueConverted - inputMinRange) * convFactor + outputMinRange;
	}
}
