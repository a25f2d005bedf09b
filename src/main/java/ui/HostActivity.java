/*
 * Empty activity the tests launch to watch lifecycle events.
 */
package ui;

import activity.BaseActivity;

public class HostActivity extends BaseActivity {
}
