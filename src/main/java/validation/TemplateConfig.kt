/*
 * Reads a template rule from JSON, then resolves it against data into a Limits rule. The
 * constructor reads six optional fields (description, hint, mode, mute_after_action,
 * state_description and type), each with its own converter and check, and passes the environment's
 * logger to every read. resolve reads each stored field again with its matching reader. Mode and
 * mute_after_action fall back to DEFAULT_MODE and DEFAULT_MUTE when they resolve to null, while
 * the other four pass null through to Limits. resolve works only on the fields the constructor has
 * already set.
 */
package validation

import app.widget.FieldResolver
import collections.CollectionsUtils
import expression.Source
import fields.Field
import org.json.JSONObject
import parser.Converters
import parser.Defaults
import parser.FieldParser
import parser.TypeHelper
import parser.TypeHelpers
import schema.Environment
import schema.Rule
import schema.RuleTemplate
import values.TemplateCompanion
import values.Values

class TemplateConfig(env: Environment, json: JSONObject) : Rule, RuleTemplate {
    val description: Field<Source<String>>
    val hint: Field<Source<String>>
    val mode: Field<Source<TemplateMode>>
    val muteAfterAction: Field<Source<Boolean>>
    val stateDescription: Field<Source<String>>
    val type: Field<TemplateType>

    companion object {
        val CREATOR = TemplateCreator.DEFAULT
        val DEFAULT_MODE = Values.of(TemplateMode.DEFAULT)
        val DEFAULT_MUTE = Values.of(false)
        val DEFAULT_RANGE = TemplateCompanion(11, 0)
        val DESCRIPTION_READER = TemplateReader.DESCRIPTION
        val DESCRIPTION_VALIDATOR = TextCheck(10)
        val HINT_READER = TemplateReader.HINT
        val HINT_VALIDATOR = TextCheck(11)
        val HINT_VALIDATOR_B = TextCheck(12)
        val MUTE_READER = TemplateReader.MUTE_AFTER_ACTION
        val MODE_READER = TemplateReader.MODE
        val STATE_READER = TemplateReader.STATE_DESCRIPTION
        val STATE_VALIDATOR = TextCheck(13)
        val STATE_VALIDATOR_B = TextCheck(14)
        val TYPE_READER = TemplateReader.TYPE
        val TYPE_VALIDATOR = TextCheck(15)
        // Built from the first declared TemplateMode constant, so reordering that enum changes the
        // value this helper is given.
        val TYPE_HELPER_MODE = TypeHelper(CollectionsUtils.first(TemplateMode.values()), ModeFunction.VALIDATOR)
    }

    init {
        val logger = env.logger()
        val stringHelper = TypeHelpers.TYPE_HELPER_STRING
        val stringConverter = Defaults.STRING_CONVERTER
        val descriptionValidator = DESCRIPTION_VALIDATOR
        val parsedDescription = FieldParser.readOptionalFieldWithExpression(json, "description", false, null, stringConverter, descriptionValidator, logger, stringHelper)
        this.description = parsedDescription
        val parsedHint = FieldParser.readOptionalFieldWithExpression(json, "hint", false, null, stringConverter, HINT_VALIDATOR_B, logger, stringHelper)
        this.hint = parsedHint
        val modeConverter = TemplateMode.Companion.fromString()
        val modeHelper = TYPE_HELPER_MODE
        val alwaysValid = Defaults.ALWAYS_VALID
        // Mode, mute_after_action and type share Defaults.ALWAYS_VALID rather than a
        // field-specific check.
        this.mode = FieldParser.readOptionalFieldWithExpression(json, "mode", false, null, modeConverter, alwaysValid, logger, modeHelper)
        val booleanHelper = TypeHelpers.TYPE_HELPER_BOOLEAN
        val toBoolean = Converters.TO_BOOLEAN
        this.muteAfterAction = FieldParser.readOptionalFieldWithExpression(json, "mute_after_action", false, null, toBoolean, alwaysValid, logger, booleanHelper)
        val stateHelper = TypeHelpers.TYPE_HELPER_STRING
        val stateValidator = STATE_VALIDATOR_B
        this.stateDescription = FieldParser.readOptionalFieldWithExpression(json, "state_description", false, null, stringConverter, stateValidator, logger, stateHelper)
        val typeConverter = TemplateType.Companion.fromString()
        // Type uses readOptionalField rather than the expression variant, so the field holds a
        // TemplateType directly instead of a Source.
        this.type = FieldParser.readOptionalField(json, "type", false, null, typeConverter, alwaysValid, logger)
    }

    override fun resolve(env: Environment, data: JSONObject): Rule {
        val resolvedDescription = FieldResolver.resolveOptional(this.description, env, "description", data, DESCRIPTION_READER)
        val resolvedHint = FieldResolver.resolveOptional(this.hint, env, "hint", data, HINT_READER)
        val resolvedMode = FieldResolver.resolveOptional(this.mode, env, "mode", data, MODE_READER)
        // When mode resolves to null, the rule gets DEFAULT_MODE, which wraps
        // TemplateMode.DEFAULT; a non-null result is used as is.
        val modeOrDefault = if (resolvedMode == null) DEFAULT_MODE else resolvedMode
        val resolvedMute = FieldResolver.resolveOptional(this.muteAfterAction, env, "mute_after_action", data, MUTE_READER)
        // Likewise, a null mute result becomes DEFAULT_MUTE, which wraps false.
        val muteOrDefault = if (resolvedMute == null) DEFAULT_MUTE else resolvedMute
        val resolvedState = FieldResolver.resolveOptional(this.stateDescription, env, "state_description", data, STATE_READER)
        val resolvedType = FieldResolver.resolveOptional(this.type, env, "type", data, TYPE_READER)
        // Arguments go in the order description, hint, mode, mute, state, type; only mode and mute
        // are guaranteed non-null here.
        return Limits(resolvedDescription, resolvedHint, modeOrDefault, muteOrDefault, resolvedState, resolvedType)
    }
}
