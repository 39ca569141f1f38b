package sa.mvp

/**
 * A presenter holding a model of type M and a view of type V, under the name the invites screen
 * uses.
 */
typealias ModelPresenter<M, V> = app.activity.BasePresenter2<M, V>
