/*
 * Empty marker type that bounds BasePresenter2's view type parameter.
 */
package app.activity

interface PresenterView
