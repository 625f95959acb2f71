/*
 * Protobuf-lite builder that turns a 1-based enum ordinal into its wire number and stores it in
 * the message it builds.
 */
package unnamed;

public final class EnumOrdinalSetter extends com.google.protobuf.GeneratedMessageLite.Builder {
    public EnumOrdinalSetter(com.google.protobuf.GeneratedMessageLite requestBuilder) {
        super(requestBuilder);
    }

    // Value 6 stands for an unrecognized enum constant, which has no wire number.
    public final void setEnumOrdinal(int value) {
        b();
        dramerex.n01 message = (dramerex.n01) this.b;
        message.getClass();
        int number = 0;
        // Inputs 1 to 5 map to one less, so 3 becomes 2. Input 6 takes the else branch, so its
        // case inside the switch is never reached, and any other input throws NullPointerException
        // from throw null.
        if (value != 6) {
            switch (value) {
                case 1:
                    break;
                case 2:
                    number = 1;
                    break;
                case 3:
                    number = 2;
                    break;
                case 4:
                    number = 3;
                    break;
                case 5:
                    number = 4;
                    break;
                case 6:
                    number = -1;
                    break;
                default:
                    throw null;
            }
        } else {
            byte[] bytes = dramerex.rb1.a;
            ErrorUtils.fail("Can't get the number of an unknown enum value.");
        }
        // Stores the number computed above; an input of 1 yields 0.
        dramerex.n01.b(message, number);
    }
}
