package com.selrara.musikteori.fragments.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputLayout
import com.selrara.musikteori.R
import com.selrara.musikteori.utils.fm_score.FM_Score
import kotlin.jvm.internal.Ref
import listeners.BuilderButtonClickListener
import listeners.NoteButtonClickListener
import listeners.NoteSpinnerItemClickListener
import app.listeners.SpinnerIntervalItemClickListener
import app.listeners.SpinnerTypeItemClickListener
import listeners.ToggleButtonClickListener
import notes.NoteGlyph
import scale.ScaleGenerator
import app.viewmodel.BuilderIntervalsViewModel

class FragmentToolsBuilderIntervals : Fragment() {

    // Получение ViewModel
    val viewModel: BuilderIntervalsViewModel by viewModels()

    // сдвиг по высоте в полутонах для выбранной октавы
    fun octaveShift(): Int {
        // Octave index 1 lowers by two octaves and 2 by one, e.g. 1 -> -24 semitones; 0 and any
        // other value give no shift.
        return when (viewModel.octave) {
            1 -> -24
            2 -> -12
            else -> 0
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tools_builder_intervals, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val score = view.findViewById<FM_Score>(R.id.score_view)

        // слушатели переключения режимов
        val buttonAllKeys  = view.findViewById<MaterialButton>(R.id.buttonAllKeys)
        val buttonSecond   = view.findViewById<MaterialButton>(R.id.buttonSecond)
        val buttonCylinder = view.findViewById<MaterialButton>(R.id.buttonCylinder)

        buttonAllKeys.setOnClickListener(BuilderButtonClickListener(this, 0))
        buttonSecond.setOnClickListener(BuilderButtonClickListener(this, 1))
        buttonCylinder.setOnClickListener(BuilderButtonClickListener(this, 2))

        // кнопка "Вниз"
        val subtractButton = view.findViewById<Button>(R.id.bt_int_less)
        // кнопка "Вверх"
        val addButton = view.findViewById<Button>(R.id.bt_int_more)
        // выпадающий список выбора ноты
        val spinner = view.findViewById<TextInputLayout>(R.id.spinner_int_selector)
        // получение выбранной ноты для текущей модели
        val selectedNote = Ref.IntRef()
        // One IntRef is shared by both arrow listeners and the spinner listener, so a change made
        // by one is seen by the others. It must stay within 0..6, or getItem below throws.
        selectedNote.element = viewModel.selectedNote
        // список вариантов выбора
        val helmholtzOctaves = listOf("C", "D", "E", "F", "G", "A", "B")
        // адаптер ComboBox
        val adapterSpinner = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, helmholtzOctaves)
        (spinner.editText as? AutoCompleteTextView)?.setAdapter(adapterSpinner)
        (spinner.editText as? AutoCompleteTextView)?.setText(
            adapterSpinner.getItem(selectedNote.element).toString(), false
        )
        // переключение на соседнюю ноту
        subtractButton.setOnClickListener(NoteButtonClickListener(selectedNote, this,
            spinner, adapterSpinner, score, 0))
        // The last argument tells the two listeners apart: 1 here for "up", 0 on the subtract
        // button for "down".
        addButton.setOnClickListener(NoteButtonClickListener(selectedNote, this,
            spinner, adapterSpinner, score, 1))
        // выбор ноты из выпадающего списка
        (spinner.editText as? AutoCompleteTextView)?.setOnItemClickListener(
            NoteSpinnerItemClickListener(selectedNote, helmholtzOctaves,
            spinner, this, score))

        // кнопка "Степень 1"
        val step1Button = view.findViewById<MaterialButton>(R.id.button1)
        // кнопка "Степень 2"
        val step2Button = view.findViewById<MaterialButton>(R.id.button2)
        // кнопка "Степень 3"
        val step3Button = view.findViewById<MaterialButton>(R.id.button3)
        // группа переключателей
        val buttonToggle = view.findViewById<MaterialButtonToggleGroup>(R.id.button_toggle)
        // отмечаем сохранённый вариант в группе
        when (viewModel.step) {
            // A step outside 0..2 leaves no button checked.
            0 -> step1Button.isChecked = true
            1 -> step2Button.isChecked = true
            2 -> step3Button.isChecked = true
        }
        // получение кол-ва кнопок в группе
        val rangeButton = buttonToggle.childCount
        // повесить обработчики на все кнопки в группе
        for (i in 0 until rangeButton) {
            val btn = buttonToggle.getChildAt(i)
            // The last argument tags which group fired: 1 for steps, 2 for the tonic and 0 for the
            // octave. Every listener gets the same score view.
            btn.setOnClickListener(ToggleButtonClickListener(btn, this, buttonToggle, score, 1))
        }

        // выпадающий список типа интервала
        val spinnerType = view.findViewById<TextInputLayout>(R.id.spinner_interval_type)
        // выпадающий список интервала
        val spinnerInterval = view.findViewById<TextInputLayout>(R.id.spinner_interval_kind)
        // получение выбранного типа для текущей модели
        var selectedType = Ref.IntRef()
        // The type index is kept in viewModel.type and the interval index in viewModel.interval;
        // buildScore reads them the same crossed way.
        selectedType.element = viewModel.type
        // списки типов для различных интервалов
        val intervalTypes_2 = resources.getStringArray(R.array.builder_int_types_2)
        val intervalTypes_3 = resources.getStringArray(R.array.builder_int_types_3)
        val intervalTypes_7 = resources.getStringArray(R.array.builder_int_types_7)
        // адаптеры для списков типов
        val intervalType_adapter_2 = ArrayAdapter(requireActivity(),
            android.R.layout.simple_list_item_1, intervalTypes_2)
        val intervalType_adapter_3 = ArrayAdapter(requireActivity(),
            android.R.layout.simple_list_item_1, intervalTypes_3)
        val intervalType_adapter_7 = ArrayAdapter(requireActivity(),
            android.R.layout.simple_list_item_1, intervalTypes_7)
        // выбор списка типов в зависимости от выбранного интервала
        val kind = viewModel.interval
        // Interval 0 uses the builder_int_types_2 list, 3, 4 and 7 use builder_int_types_3, and
        // all others use builder_int_types_7. selectedType must be a valid index into the list
        // picked here, or getItem throws.
        when (kind) {
            0    -> {
                (spinnerType.editText as? AutoCompleteTextView)?.setAdapter(intervalType_adapter_2)
                (spinnerType.editText as? AutoCompleteTextView)?.setText(
                    intervalType_adapter_2.getItem(selectedType.element).toString(), false
                )
            }
            3, 4, 7 -> {
                (spinnerType.editText as? AutoCompleteTextView)?.setAdapter(intervalType_adapter_3)
                (spinnerType.editText as? AutoCompleteTextView)?.setText(
                    intervalType_adapter_3.getItem(selectedType.element).toString(), false
                )
            }
            else -> {
                (spinnerType.editText as? AutoCompleteTextView)?.setAdapter(intervalType_adapter_7)
                (spinnerType.editText as? AutoCompleteTextView)?.setText(
                    intervalType_adapter_7.getItem(selectedType.element).toString(), false
                )
            }
        }
        // установка слушателя типов
        (spinnerType.editText as? AutoCompleteTextView)?.setOnItemClickListener(
            SpinnerTypeItemClickListener(selectedType, this, intervalTypes_2,
            spinnerType, intervalTypes_3, intervalTypes_7, score))
        // получение выбранного интервала для текущей модели
        var selectedInt = Ref.IntRef()
        // Starts from the same viewModel.interval that picked the type list above, so the
        // interval field and the type list begin in agreement.
        selectedInt.element = viewModel.interval
        // список интервалов
        val intervalKinds = resources.getStringArray(R.array.builder_int_directions)
        // адаптер для списка интервалов
        val intervalDirection_adapter = ArrayAdapter(requireActivity(),
            android.R.layout.simple_list_item_1, intervalKinds)
        // установка текущего интервала
        (spinnerInterval.editText as? AutoCompleteTextView)?.setAdapter(intervalDirection_adapter)
        (spinnerInterval.editText as? AutoCompleteTextView)?.setText(
            intervalDirection_adapter.getItem(selectedInt.element).toString(), false
        )
        // установка слушателя интервалов
        (spinnerInterval.editText as? AutoCompleteTextView)?.setOnItemClickListener(
            SpinnerIntervalItemClickListener(selectedInt, intervalKinds,
            spinnerInterval, this, spinnerType, intervalType_adapter_2,
            intervalType_adapter_3, intervalType_adapter_7, score))

        // кнопки выбора тоники
        val buttonA = view.findViewById<MaterialButton>(R.id.toggleButton_a)
        val buttonH = view.findViewById<MaterialButton>(R.id.toggleButton_h)
        // группа переключателей
        val buttonToggleTone = view.findViewById<MaterialButtonToggleGroup>(R.id.button_toggle_tone)
        // отмечаем сохранённый вариант в группе
        when (viewModel.rootIndex) {
            // A rootIndex other than 0 or 1 leaves neither tonic button checked.
            0 -> buttonA.isChecked = true
            1 -> buttonH.isChecked = true
        }
        // получение кол-ва кнопок в группе
        val rangeButtons = buttonToggleTone.childCount
        // повесить обработчики на все кнопки в группе
        for (i in 0 until rangeButtons) {
            val btn = buttonToggleTone.getChildAt(i)
            btn.setOnClickListener(ToggleButtonClickListener(btn, this, buttonToggleTone, score, 2))
        }

        // кнопки выбора октавы
        val buttonVio = view.findViewById<MaterialButton>(R.id.toggleButton_octave_a)
        val buttonDvaLarge = view.findViewById<MaterialButton>(R.id.toggleButton_octave_d)
        val buttonDvaSmall = view.findViewById<MaterialButton>(R.id.toggleButton_octave_s)
        // группа переключателей
        val buttonToggleOctave = view.findViewById<MaterialButtonToggleGroup>(R.id.button_toggle_octave)
        // отмечаем сохранённый вариант в группе
        when (viewModel.octave) {
            // Uses the same octave indexes 0..2 that octaveShift and buildScore map to shifts and
            // octave numbers.
            0 -> buttonVio.isChecked = true
            1 -> buttonDvaLarge.isChecked = true
            2 -> buttonDvaSmall.isChecked = true
        }
        // получение кол-ва кнопок в группе
        val rangeButtonOctaves = buttonToggleOctave.childCount
        // повесить обработчики на все кнопки в группе
        for (i in 0 until rangeButtonOctaves) {
            val btn = buttonToggleOctave.getChildAt(i)
            btn.setOnClickListener(ToggleButtonClickListener(btn, this, buttonToggleOctave, score, 0))
        }

        // установка типа по умолчанию для выбранного интервала
        when (viewModel.interval) {
            // This block runs after the saved-type setup above and sets its text again from the
            // saved index in selectedType, which the model also keeps. That index must be valid
            // for the picked list.
            0    -> {
                // устанавливаем адаптер
                (spinnerType.editText as? AutoCompleteTextView)?.setAdapter(intervalType_adapter_2)
                // Установка значения по умолчанию
                (spinnerType.editText as? AutoCompleteTextView)?.setText(
                    intervalType_adapter_2.getItem(selectedType.element).toString(), false
                )
            }
            3, 4, 7 -> {
                // устанавливаем адаптер
                (spinnerType.editText as? AutoCompleteTextView)?.setAdapter(intervalType_adapter_3)
                // Установка значения по умолчанию
                (spinnerType.editText as? AutoCompleteTextView)?.setText(
                    intervalType_adapter_3.getItem(selectedType.element).toString(), false
                )
            }
            else -> {
                // устанавливаем адаптер
                (spinnerType.editText as? AutoCompleteTextView)?.setAdapter(intervalType_adapter_7)
                // Установка значения по умолчанию
                (spinnerType.editText as? AutoCompleteTextView)?.setText(
                    intervalType_adapter_7.getItem(selectedType.element).toString(), false
                )
            }
        }
        // The score is built once, after every control has been restored, so it matches the model
        // state.
        buildScore(score)
    }

    // Главный метод построения партитуры
    // все переменные для построения получаются через обращение к ViewModel
    fun buildScore(score: FM_Score) {

        // Cleared before the two addStaffNote calls so that each build starts over.
        score.clearStaffNotes()
        // The clef follows the same octave index that picks the octave number for both notes
        // below.
        score.setFirstStaveClef(viewModel.octave)
        score.setCenterVertical(true)
        score.setAlign(5)

        // получаем выбранную ноту
        val whichNote = viewModel.selectedNote
        // получаем ступень
        val step = viewModel.step
        // получаем выбранный интервал
        val interval = viewModel.interval
        // получаем выбранный тип
        val type = viewModel.type
        // получаем переключатель тоники
        val rootIndex = viewModel.rootIndex

        // номер ноты переводим в смещение в полутонах
        val indexOfInform = when (whichNote) {
            // The note index maps to semitones above C in a major scale, e.g. 4 (G) -> 7 and 5 (A)
            // -> 9. Any index outside 0..6 gives 12.
            0 -> 0
            1 -> 2
            2 -> 4
            3 -> 5
            4 -> 7
            5 -> 9
            6 -> 11
            else -> 12
        }
        // The step index maps to -1 for step 0 and 1 for step 2. Step 1, like any other value,
        // gives 0.
        val alt = ScaleGenerator(
            indexOfInform,
            if (step != 0) {
                if (step != 2) {
                    0
                } else {
                    1
                }
            } else {
                -1
            },
            ScaleGenerator.FORMULA_1
        )

        // получаем первый шаг
        val indexStep1 = alt.stepOf(0)
        // и его знак
        val indexSign1 = alt.accidentalIndex(0)
        // тон первой ноты
        val iTonNote1 = alt.midiValueAt(1)

        // для значения 7 вторая нота строится на октаву выше первой
        val iIntervalNote2 = if (interval == 7) alt.stepOf(0) + 7 else alt.stepOf(interval)
        // получаем знак второй ноты
        val indexSign2 = if (interval == 7) alt.accidentalIndex(0) else alt.accidentalIndex(interval)
        // получаем тон второй ноты интервала
        val iTonNote2 = if (interval == 7) alt.midiValueAt(1) + 12 else alt.midiValueAt(interval + 1)
        // сохраняем тоны нот в модели
        viewModel.highNote = iTonNote1
        // highNote holds the first note and lowNote the second. Step and accidental are read at
        // position interval, while the tone is read at interval + 1: for interval 2 that is
        // stepOf(2) and midiValueAt(3). For interval 7 the step is the first note's plus 7 and the
        // tone its plus 12, e.g. a midiValueAt(1) of 60 gives 72.
        viewModel.lowNote = iTonNote2

        // добавим ноты в партитуру
        score.addStaffNote(
            NoteGlyph(
                score,
                indexStep1,
                when (viewModel.octave) {
                    // Octave index 1 -> 2 and 2 -> 3; 0 and any other value -> 4.
                    1 -> 2
                    2 -> 3
                    else -> 4
                },
                indexSign1,
                1
            )
        )
        // The second note takes the same octave number as the first, so the interval's height
        // comes only from its step. For interval 7 that step is the first note's step plus 7.
        score.addStaffNote(
            NoteGlyph(
                score,
                iIntervalNote2, when (viewModel.octave) {
                    1 -> 2
                    2 -> 3
                    else -> 4
                },
                indexSign2,
                1
            )
        )
    }
}
