package hzy.app.networklibrary.base

/**
 * 权限申请结果：desc为申请时的说明文字
 */
interface BasePermission {
    //已授权
    fun grantPermission(desc: String)

    //被拒绝，还可以再次申请
    fun deniedAskPermission(desc: String)

    //被拒绝且不再询问
    fun deniedNoAskPermission(desc: String)
}
