/*
 * Serialises UI actions such as dialogs, toasts and screen launches so that only one runs at a
 * time, ordered by a PriorityQueue where a smaller priority number comes first. addAction enqueues
 * a node and then does one of two things: it starts the head at once when nothing is running, or
 * it lets the head pre-empt the running action when the head's number is lower. Otherwise the head
 * waits until the caller reports completion through onActionDone, which polls and runs the next
 * node. actionQueue, countForToken and executingAction are shared singleton state, so every call
 * must come from the main thread. The lifecycle-bound variants enqueue untokened actions and
 * remove them again on a chosen event.
 */
package com.zenletia.galtabex.actionQueue

import android.os.Looper
import androidx.collection.ArrayMap
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zenletia.common.orElse
import java.util.PriorityQueue

/** UI界面相关动作(比如显示对话框, 弹Toast, 打开新activity或fragment等)会同时发生时,
 * 将动作排列成队, 并且具备优先级, 在前一个结束后才按动作顺序显示下一个
 *
 * 注意: 该类属于全局共享单例类, 且不是线程安全的, 所有公共方法都必须在主线程调用
 **/
object UiActionQueue {

    /**
     * The head is the node with the smallest priority value; see Node.compareTo.
     */
    private val actionQueue = PriorityQueue<Node>()
    // 同一界面token无需同时显示两个Action
    // 需要在主线程访问
    private val countForToken = ArrayMap<Any, Int>()
    /**
     * The node most recently started by onActionDone; null means the next addAction starts the
     * head at once.
     */
    private var executingAction: Node? = null

    /**
     * 向队列中添加一个界面动作
     *
     * @param token 标记动作唯一性, 会对同一标记的action进行合并,只保留第一个. 允许传null, 表示无合并
     */
    fun addAction(token: Any?, priority: Int = 10, action: (() -> Unit)?) {
        // 如果前面已经有了同种token事件, 不进行覆盖
        for (node in actionQueue) {
            // A null token skips the scan, so untokened actions are never merged.
            if (token == null) {
                break
            }
            if (token == node.token) {
                // A node with the same token is already queued, so the new action is dropped and
                // no scheduling is attempted; only queued nodes are checked, not the executing
                // one.
                return
            }
        }
        action?.let {
            actionQueue.offer(Node(token, priority, action))
            addCountOfToken(token, 1)
        }
        // Runs even for a null action, so such a call can still start a waiting head when nothing
        // is executing.
        doActionIfAvailable()
    }

    /** 与给定生命周期同步的界面动作显示, 当生命周期结束前都不会显示超过一次
     * @param unbindEvent 当收到该事件或[Lifecycle.Event.ON_DESTROY]时自动解除Action
     * */
    fun bindActionOnLifecycle(
        lifecycle: Lifecycle?,
        unbindEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
        priority: Int = 10,
        action: () -> Unit
    ) {
        (lifecycle ?: return).takeIf { it.currentState.isAtLeast(Lifecycle.State.CREATED) } ?: return
        // Untokened, so repeated binds are never merged; removeAction later matches on this same
        // lambda instance.
        addAction(null, priority, action)
        lifecycle.addObserver(object : GenericLifecycleObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // ON_DESTROY always unbinds, whatever unbindEvent is; the observer removes itself
                // first so the unbinding happens once.
                if (event == unbindEvent || event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    removeAction(action)
                }
            }
        })
    }

    /**
     * Convenience overloads that use the default priority 10.
     */
    fun bindActionOnLifecycle(lifecycle: Lifecycle?, event: Lifecycle.Event, action: () -> Unit) {
        bindActionOnLifecycle(lifecycle, event, 10, action)
    }

    fun bindActionOnLifecycle(lifecycle: Lifecycle?, action: () -> Unit) {
        bindActionOnLifecycle(lifecycle, Lifecycle.Event.ON_DESTROY, 10, action)
    }

    /** 动作完毕时, 需及时调用该函数
     * @attention 必须在主线程调用，用Handler发一个空消息到主线程也可以 */
    fun onActionDone() {
        assertMainThread("onActionDone")
        // poll returns null on an empty queue, which clears executingAction and returns the queue
        // to idle.
        val uiAction = actionQueue.poll()
        executingAction = uiAction
        uiAction?.run {
            addCountOfToken(token, -1)
            // Runs synchronously; if the action itself calls addAction, that nested call already
            // sees this node as executingAction.
            action()
        }
    }

    /** 尝试执行一个Action, 队首优先级更高时抢先执行 */
    private fun doActionIfAvailable() {
        when (executingAction) {
            null -> onActionDone()
            else -> {
                val action = actionQueue.peek()
                if (action != null) {
                    // Pre-emption example: the running node has priority 10 and the head has 5,
                    // and 5 < 10, so the head starts now; a head of 10 waits. The running action
                    // is not cancelled, only replaced as executingAction.
                    if (action.priority < executingAction!!.priority) {
                        onActionDone()
                    }
                }
            }
        }
    }

    /**
     * 根据token移除队列内所有符合token的事件
     */
    fun removeActionByToken(token: Any?) {
        assertMainThread("removeActionByToken")
        // A null token is ignored rather than matching every untokened action.
        token ?: return
        removeActionByPredicate {
            it.token == token
        }
    }

    /**
     * 根据action移除队列内所有符合action的事件
     */
    fun removeAction(action: () -> Unit) {
        assertMainThread("removeAction")
        removeActionByPredicate {
            // Function objects are compared with ==, so the same instance that was added must be
            // passed.
            it.action == action
        }
    }

    /**
     * 删除队列内所有的action
     */
    fun removeAllActions() {
        assertMainThread("removeAllActions")
        actionQueue.clear()
        // Also frees the running slot, so the next addAction starts immediately.
        countForToken.clear()
        executingAction = null
    }

    /**
     * 根据predicate的返回结果来验证是否需要删除action
     * @param predicate 根据node来判断是否需要删除node,true:删除该node
     */
    private fun removeActionByPredicate(predicate: (Node) -> Boolean) {
        val iterator = actionQueue.iterator()
        while (iterator.hasNext()) {
            val node = iterator.next()
            if (predicate(node)) {
                addCountOfToken(node.token, -1)
                iterator.remove()
                if (node == executingAction) {
                    executingAction = null
                }
            }
        }
        // After poll the executing node is no longer in the queue, so it is checked separately.
        // Clearing it does not start the next queued node, which waits for the next addAction or
        // onActionDone.
        executingAction?.let {
            if (predicate(it)) {
                executingAction = null
            }
        }
    }

    /**
     * 统计token的action数量
     */
    private fun addCountOfToken(token: Any?, delta: Int) {
        token?.let {
            val count = countForToken[it].orElse(0) + delta
            // A count at zero or below drops the key, e.g. a token at 1 with delta -1 is removed
            // rather than stored as 0.
            if (count <= 0) {
                countForToken.remove(it)
            } else {
                countForToken[it] = count
            }
        }
    }

    private fun assertMainThread(methodName: String) {
        val mainLooper = Looper.getMainLooper()
        // Compares the main looper's thread with the caller's; addAction reaches this check
        // through onActionDone whenever it starts an action.
        if (mainLooper.thread != Thread.currentThread()) {
            throw IllegalStateException("Cannot invoke $methodName on a background thread")
        }
    }

    private class Node(
        val token: Any?,
        val priority: Int = 10,
        val action: () -> Unit
    ) : Comparable<Node> {
        /**
         * Ascending by priority number; ties return 0, and PriorityQueue orders ties in no
         * guaranteed way, so equal priorities are not strictly first-in first-out.
         */
        override fun compareTo(other: Node): Int {
            val otherPriority = other.priority
            return when {
                priority > otherPriority -> 1
                priority < otherPriority -> -1
                else -> 0
            }
        }
    }
}
