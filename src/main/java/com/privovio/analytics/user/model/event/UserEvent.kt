/*
 * Base for logged user events: subclasses give the name, and every setParameters overload replaces
 * the whole parameter set, which getParameters then returns as it stands.
 */
package com.privovio.analytics.user.model.event

/**
 * 紀錄使用者行為的 Event
 */
abstract class UserEvent {

    /**
     * 事件的參數
     */
    interface Parameter {

        /**
         * 參數的 key
         */
        val key: String

        /**
         * 參數的 value
         */
        val value: String
    }

    /**
     * 此事件的名稱
     */
    abstract val name: String

    /**
     * 紀錄事件過程中需要紀錄的參數
     */
    private var parameters: Set<Parameter> = emptySet()

    /**
     * 取得事件的參數
     */
    fun getParameters(): Set<Parameter> = parameters

    /**
     * 設定事件的參數
     */
    fun setParameters(vararg parameters: Parameter) {
        // Converting to a set drops entries that are equal, and each call replaces earlier
        // parameters rather than merging with them.
        this.parameters = parameters.toSet()
    }

    /**
     * 設定事件的參數
     */
    fun setParameters(parameters: Set<Parameter>) {
        this.parameters = parameters
    }

    /**
     * 設定事件的參數
     */
    fun setParameters(parameters: Map<String, String>) {
        setParameters(parameters.map { entry ->
            DataParameter(
                entry.key,
                entry.value
            )
        }.toSet())
    }

    /**
     * 設定事件的參數
     */
    fun setParameters(vararg parameters: Pair<String, String>) {
        // Pairs with the same key but different values both stay in the set, unlike the Map
        // overload, where each key appears only once.
        setParameters(parameters.map { pair ->
            DataParameter(
                pair.first,
                pair.second
            )
        }.toSet())
    }
}
