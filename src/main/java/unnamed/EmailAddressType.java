/*
 * Defines vCard email type parameter values as instances of a VCardParameter subclass, plus a
 * registry object created for this class.
 */
package unnamed;

import ezvcard.parameter.VCardParameter;
import ezvcard.parameter.VCardParameterCaseClasses;

public final class EmailAddressType extends VCardParameter {
   /**
    * Static initializers run in textual order, so this registry exists before the static block
    * below creates any value.
    */
   public static final VCardParameterCaseClasses addressTypeRegistry = new VCardParameterCaseClasses(EmailAddressType.class);
   public static final EmailAddressType homeType;
   public static final EmailAddressType workType;

   static {
      // These instances are created but kept in no field here. Only home and work stay reachable
      // through named constants.
      new EmailAddressType("internet", false);
      new EmailAddressType("x400", false);
      new EmailAddressType("pref", false);
      new EmailAddressType("aol", false);
      new EmailAddressType("applelink", false);
      new EmailAddressType("attmail", false);
      new EmailAddressType("cis", false);
      new EmailAddressType("eworld", false);
      new EmailAddressType("ibmmail", false);
      new EmailAddressType("mcimail", false);
      new EmailAddressType("powershare", false);
      new EmailAddressType("prodigy", false);
      new EmailAddressType("tlx", false);
      homeType = new EmailAddressType("home", false);
      workType = new EmailAddressType("work", false);
   }

   /**
    * The constructor is public, so values beyond the listed ones can also be created.
    */
   public EmailAddressType(String value, boolean flag) {
      super(value, flag);
   }
}
