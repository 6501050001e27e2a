/*
 * Entry point that builds four Person objects, giving both Chinese and European one EatWithHand
 * instance and one EatWithChopsticks instance.
 */
package com.telvirix;

public class Main {

    public static void main(String[] args)
    {
        Eatable eatWithHand = new EatWithHand();
        Eatable eatWithChopsticks = new EatWithChopsticks();

        Person chinese = new Chinese(eatWithHand);
        Person european = new European(eatWithChopsticks);
        Person chinese1 = new Chinese(eatWithChopsticks);
        Person european1 = new European(eatWithHand);

    }

}
