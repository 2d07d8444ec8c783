package com.privovio.backend2.forumocean.service

import com.privovio.backend2.forumocean.service.api.variable.request.ReactionType

// Turns a reaction into the text of its numeric value.
private object ReactionValueText: (ReactionType) -> CharSequence {
    /**
     * Gives the numeric value as text, for example a value of 3 becomes "3".
     */
    override fun invoke(it: ReactionType): CharSequence {
        return it.value.toString()
    }
}
