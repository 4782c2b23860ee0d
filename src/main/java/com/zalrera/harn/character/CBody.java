/*
 * Describes a body as a table of rows, each holding a short id and its display text.
 */
package com.zalrera.harn.character;

/**
 * Class describing a body.
 */
public class CBody {

	// Standard humanoid
	private final static Object[][] humanoidData = {
		// Id, text
		{"Sk", "Skull"},
		{"Fa", "Face"},
		{"Ne", "Neck"},
		{"Sh", "Shoulder"},
		{"UA", "Upper Arm"},
		{"El", "Elbow"},
		{"Fo", "Forearm"},
		{"Ha", "Hand"},
		{"Tx", "Thorax"},
		{"Ab", "Abdomen"},
		{"Hi", "Hips"},
		{"Gr", "Groin"},
		{"Th", "Thigh"},
		{"Kn", "Knee"},
		{"Ca", "Calf"},
		{"Ft", "Foot"}
		};

	private Object[][] bodyData;

	public Object[][] getData() {
		return bodyData;
	}

	public void setData(Object[][] data) {
		bodyData = data;
	}

	/**
	 * Each call builds a new CBody, but every instance points at the same sixteen-row humanoid
	 * table.
	 */
	public static CBody getHumanoidInstance() {
		CBody instance = new CBody();
		instance.setData(humanoidData);
		return instance;
	}
}
