/*
 * Thin wrapper over the default EventBus instance for posting, sticky posting and clearing sticky
 * events. Its register and unregister do nothing when repeated. register first searches the
 * subscriber's own class hierarchy for @Subscribe methods, so a class without handlers is skipped
 * instead of reaching EventBus.
 */
package hzy.app.networklibrary.util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object EventBusUtil {

    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    //粘性事件：之后注册的订阅者也能收到
    fun postSticky(event: Any) {
        EventBus.getDefault().postSticky(event)
    }

    fun removeAllSticky() {
        EventBus.getDefault().removeAllStickyEvents()
    }

    //只注册有@Subscribe方法的类（没有时EventBus会抛异常），由三个基类调用
    fun register(subscriber: Any) {
        // An object that is already registered is skipped, so a second register call does nothing.
        if (hasSubscribe(subscriber.javaClass) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    private fun hasSubscribe(clazz: Class<*>): Boolean {
        var c: Class<*>? = clazz
        // The walk stops at the first class whose name starts with android or java, which also
        // covers androidx and javax. For a chain Sub, then Base, then an androidx class, only Sub
        // and Base are checked.
        while (c != null && !c.name.startsWith("android") && !c.name.startsWith("java")) {
            // declaredMethods includes private methods but not inherited ones, which is why each
            // superclass is visited in turn.
            if (c.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
                return true
            }
            c = c.superclass
        }
        return false
    }
}
