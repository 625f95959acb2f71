/*
 * Immutable value record that bundles an execution section with two optional attribute lists, a
 * background flag, process details and a UI orientation. equals and hashCode walk the seven fields
 * in the same order. A null field in either method counts as equal only to null and hashes as 0,
 * so reports that compare equal produce matching hashes. toString renders the fields in that same
 * order.
 */
package unnamed;

import java.util.List;

public final class ApplicationReport extends ApplicationSection
{
    public final List appProcessDetails;
    /**
     * Compared and hashed without a null check, so it must be non-null for equals and hashCode to
     * work.
     */
    public final ExecutionSection execution;
    public final Boolean background;
    public final ProcessDetails currentProcessDetails;
    /**
     * May be null, and equals and hashCode treat null as its own value, so a null list and an
     * empty list do not compare equal.
     */
    public final List customAttributes;
    public final List internalKeys;
    public final int uiOrientation;
    
    public ApplicationReport(final ExecutionSection execution, final List customAttributes, final List internalKeys, final Boolean background, final ProcessDetails currentProcessDetails, final List appProcessDetails, final int uiOrientation) {
        this.execution = execution;
        this.customAttributes = customAttributes;
        this.internalKeys = internalKeys;
        this.background = background;
        this.currentProcessDetails = currentProcessDetails;
        this.appProcessDetails = appProcessDetails;
        this.uiOrientation = uiOrientation;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ApplicationSection) {
            final ApplicationSection other = (ApplicationSection)o;
            // Once the argument passes the ApplicationSection check, every field read treats it as
            // an ApplicationReport.
            if (this.execution.equals(((ApplicationReport)other).execution)) {
				final List customAttributes = ((ApplicationReport)other).customAttributes;
				final List customAttributes2 = this.customAttributes;
				// Each field mismatch breaks out of its labeled block, and each such exit reaches
				// the return false after the blocks, so only a full match gets to the orientation
				// comparison.
				Label_0126: {
                    if (customAttributes2 == null) {
                        if (customAttributes != null) {
                            break Label_0126;
                        }
                    }
                    else if (!customAttributes2.equals(customAttributes)) {
                        break Label_0126;
                    }
					final List internalKeys = ((ApplicationReport)other).internalKeys;
					final List internalKeys2 = this.internalKeys;
					Label_0168: {
                        if (internalKeys2 == null) {
                            if (internalKeys != null) {
                                break Label_0168;
                            }
                        }
                        else if (!internalKeys2.equals(internalKeys)) {
                            break Label_0168;
                        }
						final Boolean background = ((ApplicationReport)other).background;
						final Boolean background2 = this.background;
						Label_0210: {
                            if (background2 == null) {
                                if (background != null) {
                                    break Label_0210;
                                }
                            }
                            else if (!background2.equals(background)) {
                                break Label_0210;
                            }
							final ProcessDetails currentProcessDetails = ((ApplicationReport)other).currentProcessDetails;
							final ProcessDetails currentProcessDetails2 = this.currentProcessDetails;
							Label_0252: {
								if (currentProcessDetails2 == null) {
									if (currentProcessDetails != null) {
										break Label_0252;
									}
								}
								else if (!currentProcessDetails2.equals(currentProcessDetails)) {
									break Label_0252;
								}
								final List appProcessDetails = ((ApplicationReport)other).appProcessDetails;
								final List appProcessDetails2 = this.appProcessDetails;
								if (appProcessDetails2 == null) {
									if (appProcessDetails != null) {
										// A mismatch here reuses the enclosing label and reaches
										// the same return false.
										break Label_0252;
									}
								}
								else if (!appProcessDetails2.equals(appProcessDetails)) {
									break Label_0252;
								}
								return this.uiOrientation == ((ApplicationReport)other).uiOrientation;
							}
                        }
                    }
                }
                return false;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Fields are mixed in equals order, starting from 1000003 (0xF4243): each step XORs the
        // running value with the next field hash and multiplies by 1000003, and the last step XORs
        // in uiOrientation. With every hash and the orientation at 0, the result is 1000003
        // multiplied by itself six more times, wrapped to 32 bits.
        final int hashCode = this.execution.hashCode();
        final List customAttributes = this.customAttributes;
        int hashCode2;
        // A null field contributes 0, which matches equals treating two nulls as equal.
        if (customAttributes == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = customAttributes.hashCode();
        }
        final List internalKeys = this.internalKeys;
        int hashCode3;
        if (internalKeys == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = internalKeys.hashCode();
        }
        final Boolean background = this.background;
        int hashCode4;
        if (background == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = background.hashCode();
        }
        final ProcessDetails currentProcessDetails = this.currentProcessDetails;
        int hashCode5;
        if (currentProcessDetails == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = currentProcessDetails.hashCode();
        }
        final List appProcessDetails = this.appProcessDetails;
        int hashCode6;
        if (appProcessDetails != null) {
            hashCode6 = appProcessDetails.hashCode();
        }
        else {
            hashCode6 = 0;
        }
        return this.uiOrientation ^ ((hashCode5 ^ (hashCode4 ^ (hashCode3 ^ (hashCode2 ^ (hashCode ^ 0xF4243) * 1000003) * 1000003) * 1000003) * 1000003) * 1000003 ^ hashCode6) * 1000003;
    }
    
    @Override
    public final String toString() {
        // The prefix is Application{ rather than the class name, and the helper receives the
        // builder, the orientation and the closing brace.
        return StringHelpers.appendIntStringToBuilder(new StringBuilder("Application{execution=").append(this.execution).append(", customAttributes=").append(this.customAttributes).append(", internalKeys=").append(this.internalKeys).append(", background=").append(this.background).append(", currentProcessDetails=").append(this.currentProcessDetails).append(", appProcessDetails=").append(this.appProcessDetails).append(", uiOrientation="), this.uiOrientation, "}");
    }
}
