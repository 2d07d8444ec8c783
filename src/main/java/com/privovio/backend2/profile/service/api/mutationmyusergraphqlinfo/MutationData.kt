package com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo

/**
 * Changes to the member's own data, sent as a GraphQL mutation.
 */
interface MutationData {
    /**
     * The fields the mutation returns, without braces.
     */
    fun getFieldsString(): String

    /**
     * The mutation variables as one JSON value.
     */
    fun toJsonString(): String
}
