/*
 * Empty marker interface whose use the RestrictTo annotation limits to the same library.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryRestricted {}
