/*
 * Copies the permission set of the ReplaceManagerTemplate singleton into a new array of matching
 * size, in the set's iteration order.
 */
package app.bridge;

import com.common.common.permission.ReplaceManagerTemplate;

import java.util.Set;

public class PermissionLister {

  public static String[] getPermissionArray() {
    Set<String> permissions = ReplaceManagerTemplate.getInstance().getPermissions();
    String[] array = new String[permissions.size()];
    permissions.toArray(array);
    return array;
  }
}
