/*
 * Base Activity whose overridden lifecycle, input, result and configuration callbacks hand control
 * to AgentActController, passing a SuperInvoker whose invoke runs the matching Activity superclass
 * method. onCreate must attach first, because attach replaces the shared controller and builds its
 * delegates before the creation call is forwarded. Every other override then reaches that same
 * controller through getInstance. Boolean handlers return whatever the controller returns, so the
 * delegate decides whether key, touch and motion events count as consumed. getResources is handled
 * locally: it pins the font scale to 1 so text size ignores the system font setting.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.bridge.SuperInvoker;

/**
 * AgentActController管理的基类Activity
 */

public class BaseAgentAct extends Activity {
    public Object mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Attaching first builds a new controller bound to this Activity; forwarding before it
        // would reach the previous controller or a bare one with no delegate.
        AgentActController.attach(this);
        AgentActController.getInstance().onCreate(savedInstanceState, new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                // super.onCreate runs only if the delegate invokes this callback; Android requires
                // that call, and skipping it raises SuperNotCalledException.
                BaseAgentAct.super.onCreate(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // The intent is captured final so the deferred super call receives the same object.
        AgentActController.getInstance().onNewIntent(intent, new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onNewIntent(intent);
                return null;
            }
        });
    }

    @Override
    public void onLowMemory() {
        AgentActController.getInstance().onLowMemory(new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onLowMemory();
                return null;
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        AgentActController.getInstance().onActivityResult(requestCode, resultCode, data, new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onActivityResult(requestCode, resultCode, data);
                return null;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // outState goes to the delegate both directly and inside the callback, so anything the
        // delegate puts into it ends up in the same Bundle the superclass fills.
        AgentActController.getInstance().onSaveInstanceState(outState, new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onSaveInstanceState(outState);
                return null;
            }
        });
    }

    @Override
    protected void onStart() {
        // As with every lifecycle override here, the superclass call happens only through the
        // callback, whose timing the delegate controls.
        AgentActController.getInstance().onStart(new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onStart();
                return null;
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The Boolean from the invoker is the superclass's consumed flag; the framework receives
        // the controller's result, which need not be that flag.
        return AgentActController.getInstance().onTouchEvent(event, new SuperInvoker<Boolean>() {
            @Override
            public Boolean invoke() {
                return BaseAgentAct.super.onTouchEvent(event);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Wrapping dispatchTouchEvent lets the delegate see each touch before the superclass
        // routes it to views; if the superclass is not invoked, no view receives it.
        return AgentActController.getInstance().dispatchTouchEvent(event, new SuperInvoker<Boolean>() {
            @Override
            public Boolean invoke() {
                return BaseAgentAct.super.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        return AgentActController.getInstance().onGenericMotionEvent(event, new SuperInvoker<Boolean>() {
            @Override
            public Boolean invoke() {
                return BaseAgentAct.super.onGenericMotionEvent(event);
            }
        });
    }

    @Override
    protected void onRestart() {
        AgentActController.getInstance().onRestart(new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onRestart();
                return null;
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        AgentActController.getInstance().onRestoreInstanceState(savedInstanceState, new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onRestoreInstanceState(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Destruction, like creation, goes through the controller; leaving the callback uninvoked
        // would leave Activity.onDestroy uncalled, which Android rejects with
        // SuperNotCalledException.
        AgentActController.getInstance().onDestroy(new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onDestroy();
                return null;
            }
        });
    }

    @Override
    protected void onStop() {
        AgentActController.getInstance().onStop(new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onStop();
                return null;
            }
        });
    }

    @Override
    protected void onPause() {
        AgentActController.getInstance().onPause(new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onPause();
                return null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling, which finishes the Activity, only happens if the delegate
        // invokes the callback.
        AgentActController.getInstance().onBackPressed(new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onBackPressed();
                return null;
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        // level is effectively final, so the anonymous class can capture it without a final
        // modifier.
        AgentActController.getInstance().onTrimMemory(level, new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onTrimMemory(level);
                return null;
            }
        });
    }

    @Override
    protected void onResume() {
        AgentActController.getInstance().onResume(new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onResume();
                return null;
            }
        });
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // keyCode and event go both to the controller and, through the closure, to the superclass,
        // so the delegate decides whether default key-up handling runs.
        return AgentActController.getInstance().onKeyUp(keyCode, event, new SuperInvoker<Boolean>() {
            @Override
            public Boolean invoke() {
                return BaseAgentAct.super.onKeyUp(keyCode, event);
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Same pattern as onKeyUp: default key-down handling depends on the delegate invoking the
        // callback.
        return AgentActController.getInstance().onKeyDown(keyCode, event, new SuperInvoker<Boolean>() {
            @Override
            public Boolean invoke() {
                return BaseAgentAct.super.onKeyDown(keyCode, event);
            }
        });
    }

    //固定字体缩放为1，不随系统字体大小变化
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // fontScale is a float, so any user setting other than exactly 1, e.g. 1.3, triggers the
        // override.
        if (config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            // A configuration context yields Resources that resolve sp units at scale 1; these are
            // returned in place of the Activity's own Resources.
            Context newContext = createConfigurationContext(config);
            res = newContext.getResources();
            // scaledDensity on the original display metrics is recomputed as well: with density
            // 3.0 and a user scale of 1.3 it becomes 3.0 instead of 3.9.
            dm.scaledDensity = dm.density * config.fontScale;
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        AgentActController.getInstance().onConfigurationChanged(newConfig, new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onConfigurationChanged(newConfig);
                return null;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Permission results use the controller's dispatchPermissionsResult entry rather than a
        // same-named method.
        AgentActController.getInstance().dispatchPermissionsResult(requestCode, permissions, grantResults, new SuperInvoker<Object>() {
            @Override
            public Object invoke() {
                BaseAgentAct.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return null;
            }
        });
    }
}
