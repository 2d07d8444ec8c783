package com.privovio.backend2.forumocean.service

import com.privovio.backend2.forumocean.service.api.variable.request.ReactionType

// Turns a reaction into the text of its numeric value.
private object ReactionValueLabel: (ReactionType) -> CharSequence {
    /**
     * Same output as ReactionValueText: the value 3 gives "3".
     */
    override fun invoke(it: ReactionType): CharSequence {
        return it.value.toString()
    }
}
