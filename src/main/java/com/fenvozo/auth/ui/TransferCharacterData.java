/*
 * Immutable pair of a string before and after transfer, with value equality, hashing and a
 * readable toString.
 */
package com.fenvozo.auth.ui;

import java.util.Objects;

/**
 *
 * The transferring data between original and transferred string.
 *
 */
public final class TransferCharacterData {

	/** The string before transfer. */
	public final String sourceContent;

	/** The string after transfer. */
	public final String targetContent;

	public TransferCharacterData(String sourceContent, String targetContent) {
		this.sourceContent = sourceContent;
		this.targetContent = targetContent;
	}

	@Override
	public boolean equals(Object o) {
		// The same reference is equal right away, and any non-TransferCharacterData, including
		// null, is unequal.
		if (this != o) {
			if (o instanceof TransferCharacterData) {
				TransferCharacterData other = (TransferCharacterData) o;
				// Objects.equals treats two null fields as equal, so two instances built from
				// (null, null) compare equal.
				if (Objects.equals(sourceContent, other.sourceContent) && Objects.equals(targetContent, other.targetContent)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		String sourceContent = this.sourceContent;
		// Example: source "a" and target "b" give 97 * 31 + 98 = 3105, and a null field adds 0.
		int hash = (sourceContent != null ? sourceContent.hashCode() : 0) * 31;
		String targetContent = this.targetContent;
		return hash + (targetContent != null ? targetContent.hashCode() : 0);
	}

	@Override
	public String toString() {
		// Null fields are printed as "null".
		return "TransferCharacterData(sourceContent=" + sourceContent + ", targetContent=" + targetContent + ")";
	}
}
