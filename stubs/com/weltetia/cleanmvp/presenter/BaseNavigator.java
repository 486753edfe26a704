// Stand-in for the host app's SDK (not available here): base class of the module's page navigators.
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
