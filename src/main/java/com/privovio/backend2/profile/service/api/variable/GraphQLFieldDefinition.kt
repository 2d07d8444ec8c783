package com.privovio.backend2.profile.service.api.variable

/**
 * A field of the member data that a GraphQL query selects.
 */
interface GraphQLFieldDefinition {
    /**
     * The field's part of the selection, e.g. "nickname" or "channel { id }".
     */
    fun getFieldsString(): String
}
