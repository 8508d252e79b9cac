package com.selrara.musikteori.fragments.theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.card.MaterialCardView
import com.selrara.musikteori.R
import theory.OctaveClickListener

class FragmentTheoryOctaves : Fragment() {

    lateinit var root: View
    companion object {
        /**
         * Index handed to the first card's listener; the second card gets DEFAULT_VALUE + 1, so
         * the two listeners are told apart only by 0 and 1.
         */
        private const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        root = inflater.inflate(R.layout.fragment_theory_octaves, container, false)

        // получение кнопки "Октава" по id, создание обработчика нажатий и привязка к кнопке
        root.findViewById<MaterialCardView>(R.id.card_view_octave)
            .setOnClickListener(OctaveClickListener(this, DEFAULT_VALUE))

        // получение кнопки "Система клавиш" по id, создание обработчика нажатий и привязка к кнопке
        root.findViewById<MaterialCardView>(R.id.card_view_system_keys)
            .setOnClickListener(OctaveClickListener(this, DEFAULT_VALUE + 1))

        return root
    }
}
