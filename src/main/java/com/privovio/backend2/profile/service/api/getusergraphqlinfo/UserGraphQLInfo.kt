package com.privovio.backend2.profile.service.api.getusergraphqlinfo

/**
 * A field of another member's data that a GraphQL query selects.
 */
interface UserGraphQLInfo {
    /**
     * The field's part of the selection, e.g. "nickname".
     */
    fun getFieldsString(): String
}
