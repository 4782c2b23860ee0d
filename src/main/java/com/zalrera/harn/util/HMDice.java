package com.zalrera.harn.util;

import java.util.Random;

/** Simple core of various dice rolls necessary for playing
    a HarnMaster game.
    <br>Uses the class-wide <code>Random</code> object
    for roll requests.
**/
public final class HMDice {

    /** Do not allow instances.
    **/
    private HMDice(){}

    private static final Random RANDOM = new Random();

    /**
     * Sums numDice rolls of 1..numFaces, e.g. roll(3, 6) gives 3 to 18; numDice of 0 or less
     * returns 0, and numFaces below 1 makes nextInt throw.
     */
    public static int roll(int numDice, int numFaces){
	int result = 0;
	for (int i=0; i < numDice; i++)
	    result += RANDOM.nextInt(numFaces) + 1;
	return result;
    }

}//class
