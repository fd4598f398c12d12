/*
 * Holds an immutable title and summary pair, both required to be non-null, and compares instances
 * by value, so two models with equal strings are equal and share a hash code.
 */
package ad.polling;

import kotlin.jvm.internal.Intrinsics;

public final class CleanResultHeaderModel {
    public final String title;
    public final String summary;

    public CleanResultHeaderModel(String title, String summary) {
        // The Kotlin intrinsic throws on a null argument, which lets equals and hashCode use the
        // fields without null checks.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(summary, "summary");
        this.title = title;
        this.summary = summary;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSummary() {
        return this.summary;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CleanResultHeaderModel)) {
            return false;
        }
        CleanResultHeaderModel cleanResultHeaderModel = (CleanResultHeaderModel) other;
        if (!Intrinsics.areEqual(this.title, cleanResultHeaderModel.title) || !Intrinsics.areEqual(this.summary, cleanResultHeaderModel.summary)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two string hashes as title times 31 plus summary, so swapping title and
        // summary usually changes the hash.
        return (this.title.hashCode() * 31) + this.summary.hashCode();
    }

    @Override
    public String toString() {
        return "CommonCleanResultHeaderModel(title=" + this.title + ", summary=" + this.summary + ')';
    }
}
