/*
 * Converts network responses for remote configuration and business hours into domain models.
 * mapToRemoteConfiguration is the entry point. It reads everything from embeddedServiceConfig and
 * passes the forms and the choice-list configuration to mapToPreChatConfiguration. That function
 * maps the choice-list configuration once and hands it to mapToPreChatFields, so each visible
 * choice-list field can attach its ChoiceList by id. The same configuration is mapped a second
 * time for the top-level choiceListConfiguration. mapToBusinessHoursInfo works on its own, copying
 * header values and converting each hour range. None of the functions keep state, and all of them
 * keep input order except the pre-chat field list, which is sorted by order.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHours
import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHoursInfo
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.DeploymentType
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.PreChatConfiguration
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.core.internal.data.domain.preChat.InternalChoiceListField
import com.salesforce.android.smi.core.internal.data.domain.preChat.InternalPreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListConfiguration
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValueDependency
import com.salesforce.android.smi.network.internal.dto.response.businesshours.NetworkBusinessHours
import com.salesforce.android.smi.network.internal.dto.response.businesshours.NetworkBusinessHoursConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkChoiceList
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkChoiceListConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkChoiceListValueDependency
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkChoiceListValues
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkPreChatConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkPreChatField
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkPreChatLabels
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkRemoteConfiguration

/**
 * An internal utility function to convert the [NetworkRemoteConfiguration] to [RemoteConfiguration].
 */
internal fun mapToRemoteConfiguration(networkRemoteConfiguration: NetworkRemoteConfiguration) = RemoteConfiguration(
    buttonId = networkRemoteConfiguration.embeddedServiceConfig.name,
    deploymentType = DeploymentType.valueOf(networkRemoteConfiguration.embeddedServiceConfig.deploymentType),
    preChatConfigurationList = mapToPreChatConfiguration(
        networkRemoteConfiguration.embeddedServiceConfig.forms,
        networkRemoteConfiguration.embeddedServiceConfig.choiceListConfig,
    ),
    choiceListConfiguration = mapToChoiceListConfiguration(networkRemoteConfiguration.embeddedServiceConfig.choiceListConfig),
    timestamp = networkRemoteConfiguration.timestamp,
)

/**
 * An internal utility function to convert the [NetworkPreChatConfiguration] to [PreChatConfiguration].
 */
internal fun mapToPreChatConfiguration(
    networkPreChatConfigurationList: List<NetworkPreChatConfiguration>,
    networkChoiceListConfiguration: NetworkChoiceListConfiguration?,
): List<PreChatConfiguration> {
    // Accumulates one PreChatConfiguration per network form in the order received; an empty form
    // list gives an empty result.
    val preChatConfigurationList = mutableListOf<PreChatConfiguration>()
    // Maps the choice-list configuration once for all forms instead of once per field; a null
    // configuration stays null, so every choice-list field in every form then gets a null
    // choiceList.
    val networkChoiceConfig = networkChoiceListConfiguration?.let { mapToChoiceListConfiguration(it) }

    // Only formFields receive the choice configuration; hiddenFormFields use the default null, so
    // a ChoiceList field among the hidden fields always ends up with choiceList null.
    networkPreChatConfigurationList.forEach { preChatConfiguration ->
        preChatConfigurationList.add(
            PreChatConfiguration(
                formFields = mapToPreChatFields(preChatConfiguration.formFields, networkChoiceConfig),
                hiddenFormFields = mapToPreChatFields(preChatConfiguration.hiddenFormFields),
            ),
        )
    }
    return preChatConfigurationList
}

/**
 * An internal utility function to convert the [NetworkPreChatField] to [PreChatField].
 */
internal fun mapToPreChatFields(
    networkPreChatFields: List<NetworkPreChatField>,
    choiceListConfiguration: ChoiceListConfiguration? = null,
): List<PreChatField> = mutableListOf<PreChatField>().apply {
    // Builds InternalChoiceListField or InternalPreChatField depending on the network subtype.
    // Missing labels become PreChatLabels(""), and for default fields labelsMissing records that
    // absence. The field type is looked up by its network constant name. A choice-list field takes
    // the first ChoiceList whose choiceListId equals its own, or null if there is no match or no
    // configuration. The finished list is then sorted by order; sortedBy is stable, so fields with
    // orders 3, 1, 1 come out as 1, 1, 3 with the two 1s in input order.
    networkPreChatFields.forEach { field ->
        when (field) {
            is NetworkPreChatField.ChoiceList -> add(
                InternalChoiceListField(
                    name = field.name,
                    order = field.order,
                    labels = field.labels?.toPreChatLabels() ?: PreChatLabels(""),
                    type = PreChatFieldType.valueOf(field.type.name),
                    required = field.required,
                    maxLength = field.maxLength,
                    choiceListId = field.choiceListId,
                    choiceList = choiceListConfiguration?.choiceList?.firstOrNull { it.choiceListId == field.choiceListId },
                ),
            )
            is NetworkPreChatField.Default -> add(
                InternalPreChatField(
                    name = field.name,
                    order = field.order,
                    labels = field.labels?.toPreChatLabels() ?: PreChatLabels(""),
                    type = PreChatFieldType.valueOf(field.type.name),
                    required = field.required,
                    maxLength = field.maxLength,
                    "",
                    labelsMissing = field.labels == null,
                ),
            )
        }
    }
}.sortedBy { it.order }

/**
 * Maps the [NetworkChoiceListConfiguration] to [ChoiceListConfiguration], or returns null when there is none.
 */
internal fun mapToChoiceListConfiguration(
    networkChoiceListConfiguration: NetworkChoiceListConfiguration?,
): ChoiceListConfiguration? {
    // A null configuration yields null; otherwise both the lists and the value dependencies are
    // mapped, and empty lists stay empty.
    return networkChoiceListConfiguration?.let {
        ChoiceListConfiguration(
            choiceList = mapToChoiceList(it.choiceList),
            choiceListValueDependencies = mapToChoiceListValueDependency(it.choiceListValueDependencies),
        )
    }
}

/**
 * Maps the [NetworkChoiceList] to [ChoiceList].
 */
internal fun mapToChoiceList(networkChoiceList: List<NetworkChoiceList>): List<ChoiceList> {
    // Copies each network choice list one-for-one in input order, mapping its values through
    // mapToChoiceListValues.
    val list = mutableListOf<ChoiceList>()
    networkChoiceList.forEach { choiceList ->
        list.add(
            ChoiceList(
                choiceListId = choiceList.choiceListId,
                choiceListValues = mapToChoiceListValues(choiceList.choiceListValues),
            ),
        )
    }
    return list
}

/**
 * Maps the [NetworkChoiceListValues] to [ChoiceListValue].
 */
internal fun mapToChoiceListValues(networkChoiceListValues: List<NetworkChoiceListValues>): List<ChoiceListValue> {
    // Copies every value field unchanged, including order; unlike pre-chat fields, the values are
    // not sorted here, so they keep the server's sequence.
    val list = mutableListOf<ChoiceListValue>()
    networkChoiceListValues.forEach { choiceListValue ->
        list.add(
            ChoiceListValue(
                order = choiceListValue.order,
                choiceListValueName = choiceListValue.choiceListValueName,
                choiceListValueId = choiceListValue.choiceListValueId,
                isDefaultValue = choiceListValue.isDefaultValue,
                label = choiceListValue.label,
            ),
        )
    }
    return list
}

/**
 * Maps the [NetworkChoiceListValueDependency] to [ChoiceListValueDependency].
 */
internal fun mapToChoiceListValueDependency(
    networkChoiceListValueDependency: List<NetworkChoiceListValueDependency>,
): List<ChoiceListValueDependency> {
    // Copies each parent/child value id pair as is; the ids are not checked against the mapped
    // choice lists, and duplicates are kept.
    val list = mutableListOf<ChoiceListValueDependency>()
    networkChoiceListValueDependency.forEach { dependency ->
        list.add(
            ChoiceListValueDependency(
                childChoiceListValueId = dependency.childChoiceListValueId,
                parentChoiceListValueId = dependency.parentChoiceListValueId,
            ),
        )
    }
    return list
}

/**
 * Maps the [NetworkPreChatLabels] to [PreChatLabels].
 */
private fun NetworkPreChatLabels.toPreChatLabels(): PreChatLabels = PreChatLabels(
    display = display,
)

/**
 * An internal utility function to convert the [NetworkBusinessHoursConfiguration] to [BusinessHoursInfo].
 */
internal fun mapToBusinessHoursInfo(configuration: NetworkBusinessHoursConfiguration): BusinessHoursInfo = BusinessHoursInfo(
    name = configuration.businessHoursInfo.name,
    isActive = configuration.businessHoursInfo.isActive,
    businessHours = mapToListOfBusinessHours(configuration.businessHoursInfo.businessHours),
    requestTimestamp = configuration.timestamp,
)

/**
 * Maps the [NetworkBusinessHours] to [BusinessHours].
 */
internal fun mapToListOfBusinessHours(networkBusinessHours: List<NetworkBusinessHours>): List<BusinessHours> {
    // Copies each start/end pair in input order without validating or sorting the ranges; an empty
    // input gives an empty list.
    val list = mutableListOf<BusinessHours>()
    networkBusinessHours.forEach { networkBusinessHour ->
        list.add(
            BusinessHours(
                startTime = networkBusinessHour.startTime,
                endTime = networkBusinessHour.endTime,
            ),
        )
    }
    return list
}
