/*
 * Serves structured-learning data to the domain layer through the StructuredLearningRepository
 * interface, drawing on three separate sources. Popular courses and roles come from forwarding
 * calls to two injected API objects, one for each kind of data. Their results and exceptions pass
 * straight through to the caller. Skills are built locally by decoding a constant JSON literal
 * into a SkillResponse, so that path touches neither API. The methods share nothing but the two
 * injected references and need no particular call order.
 */
package oreilly.queue.structured_learning.data

import javax.inject.Inject

import kotlinx.serialization.json.Json

import oreilly.queue.structured_learning.domain.model.Course
import oreilly.queue.structured_learning.domain.model.RoleResponse
import oreilly.queue.structured_learning.domain.model.SkillResponse
import oreilly.queue.structured_learning.domain.repository.StructuredLearningRepository

class StructuredLearningRepositoryImpl @Inject constructor(
    private val api: StructuredLearningApi,
    private val rolesApi: RolesApi
) : StructuredLearningRepository {

    /**
     * Suspends for as long as the api call does. The repository adds no threading, caching, retry,
     * timeout or error handling of its own. The caller's coroutine context decides where the work
     * runs, and any exception or cancellation raised inside api.getPopularCourses reaches the
     * caller unchanged because nothing here catches it. Two calls in a row make two separate api
     * calls, since no earlier result is kept in this class.
     */
    override suspend fun getPopularCourses(): List<Course> {
        // The list is handed back exactly as the api returned it, with no filtering, sorting,
        // mapping or wrapping. Its order and contents, including an empty list, are whatever the
        // api produced. Any change to how courses are shaped for the domain therefore has to
        // happen in the api layer or in the caller, not here.
        return api.getPopularCourses()
    }

    /**
     * Follows the same pattern as getPopularCourses but reads from the separate rolesApi
     * dependency rather than api. Changing where roles come from means supplying a different
     * injected object, not editing this method. Like the course path, it keeps no cached
     * RoleResponse, so each call goes to rolesApi again.
     */
    override suspend fun getRoles(): RoleResponse {
        // The RoleResponse is returned whole, as rolesApi produced it. Any exception or
        // cancellation thrown inside rolesApi.getRoles propagates to the caller unchanged because
        // this method has no try block. The caller must handle failures of this call in the same
        // way as failures of getPopularCourses.
        return rolesApi.getRoles()
    }

    // Skills come from a bundled JSON list rather than from the API.
    override suspend fun getSkills(): SkillResponse {
        // getSkills is declared suspend, but nothing in it suspends. The Json configuration is
        // built and the whole literal is parsed on the caller's thread on every call. Each call
        // yields a newly decoded SkillResponse, with no state kept between calls.
        // ignoreUnknownKeys tells the decoder to skip any JSON key that the target classes do not
        // declare. For example, an extra key added to one topic entry would be dropped instead of
        // making decoding throw. Keys the classes require but the text lacks still raise a
        // SerializationException.
        val json = Json { ignoreUnknownKeys = true }
        // Decodes the triple-quoted raw string below. Its root object holds a single "topics"
        // array, and each entry has slug, count, name and id fields. Entries are listed with count
        // never increasing from first to last, starting at 157 and ending at 1. Raw strings
        // process no escapes, so characters such as #, + and / in names need none. A $ followed by
        // an identifier or brace, however, would be read as a Kotlin string template. The
        // indentation and newlines around the literal are ordinary JSON whitespace. Because the
        // text is constant, a mismatch between it and SkillResponse fails on every call, not
        // intermittently.
        return json.decodeFromString<SkillResponse>(
            """
    {"topics": [
            {
                "slug": "python",
                "count": 157,
                "name": "Python",
                "id": "cda50ea0-3a3a-4d54-89bb-a7a4179365e6"
            },
            {
                "slug": "adobe-photoshop",
                "count": 106,
                "name": "Adobe Photoshop",
                "id": "1850fe7b-b49a-4dfc-aac1-b466f8fa1439"
            },
            {
                "slug": "java",
                "count": 83,
                "name": "Java",
                "id": "0397dac1-feca-4adc-b98b-668e4b9d33de"
            },
            {
                "slug": "javascript",
                "count": 70,
                "name": "JavaScript",
                "id": "a0765028-6564-479c-ad97-0bbb7cd80a8f"
            },
            {
                "slug": "microsoft-azure",
                "count": 65,
                "name": "Microsoft Azure",
                "id": "b0deae69-1df5-4ce7-a76d-e17db2aff69b"
            },
            {
                "slug": "amazon-web-services-aws",
                "count": 63,
                "name": "Amazon Web Services (AWS)",
                "id": "c1bacb48-b34a-47b0-9fef-4bec6a068074"
            },
            {
                "slug": "machine-learning",
                "count": 52,
                "name": "Machine Learning",
                "id": "4bb765a4-8b6a-4496-b7d4-0cbf2171743c"
            },
            {
                "slug": "sql",
                "count": 50,
                "name": "SQL",
                "id": "7ba6f48e-9322-4777-b3c2-7a5766d9e7b9"
            },
            {
                "slug": "linux",
                "count": 49,
                "name": "Linux",
                "id": "3e3be4ff-cf0e-4681-94ad-d3aa8467672f"
            },
            {
                "slug": "html",
                "count": 48,
                "name": "HTML",
                "id": "49a2bf99-6967-43f1-a554-41a7494af7be"
            },
            {
                "slug": "spring",
                "count": 46,
                "name": "Spring",
                "id": "b4720cfb-043a-44f4-8e76-f6151fcf3502"
            },
            {
                "slug": "microsoft-excel",
                "count": 41,
                "name": "Microsoft Excel",
                "id": "559116d9-a3d4-42b7-8b53-0db24c84da46"
            },
            {
                "slug": "photography",
                "count": 39,
                "name": "Photography",
                "id": "6dcb21c5-c1c2-4f70-a558-422c21ab3527"
            },
            {
                "slug": "c-sharp",
                "count": 39,
                "name": "C#",
                "id": "9f77cf2e-8386-4896-9a5f-11e380ffb5ce"
            },
            {
                "slug": "react",
                "count": 39,
                "name": "React",
                "id": "e337de49-6e07-42df-ba1e-ed727a4ea47a"
            },
            {
                "slug": "docker",
                "count": 38,
                "name": "Docker",
                "id": "9973901a-6ee1-49e9-918a-b64137a5a933"
            },
            {
                "slug": "swift",
                "count": 38,
                "name": "Swift",
                "id": "fd1676d0-8639-4b37-b314-cd41cdd1627f"
            },
            {
                "slug": "autocad",
                "count": 36,
                "name": "AutoCad",
                "id": "8d76d80e-3884-446e-ac67-56dd8d81fb13"
            },
            {
                "slug": "revit",
                "count": 35,
                "name": "Revit",
                "id": "0770d6e5-de95-44ac-8cfa-911bc1395429"
            },
            {
                "slug": "windows",
                "count": 35,
                "name": "Windows",
                "id": "111bdc9a-1809-46c8-8489-19201b21913f"
            },
            {
                "slug": "native-android-development",
                "count": 35,
                "name": "Native Android Development",
                "id": "880bbc5d-4643-4396-b4d1-3256d0106e83"
            },
            {
                "slug": "css",
                "count": 34,
                "name": "CSS",
                "id": "82593fbd-347d-4c20-97a5-7ba9d321a5ea"
            },
            {
                "slug": "native-ios-development",
                "count": 32,
                "name": "Native iOS Development",
                "id": "0ebe1976-73f4-486a-998f-43ddf02800ea"
            },
            {
                "slug": "penetration-testing-ethical-hacking",
                "count": 31,
                "name": "Penetration Testing / Ethical Hacking",
                "id": "4683b939-c2eb-411d-bb16-96ef7abd56e7"
            },
            {
                "slug": "c-plus-plus",
                "count": 31,
                "name": "C++",
                "id": "aa4b0bcd-cbf5-467d-b638-eff970ea8fba"
            },
            {
                "slug": "devops",
                "count": 30,
                "name": "DevOps",
                "id": "4712a7f9-155f-4e68-8e17-8fce2be09993"
            },
            {
                "slug": "kubernetes",
                "count": 30,
                "name": "Kubernetes",
                "id": "54d38dc8-4e8a-4bb0-bd2d-51c09fd86c0f"
            },
            {
                "slug": "mac-os-x",
                "count": 29,
                "name": "Mac OS X",
                "id": "6d78d1e2-a0b3-4cc7-ba71-cc6dcd1815ba"
            },
            {
                "slug": "cissp-certified-information-systems-security-professional",
                "count": 29,
                "name": "CISSP (Certified Information Systems Security Professional)",
                "id": "c9b9623d-79a6-430a-ab0d-acd4d9051477"
            },
            {
                "slug": "data-science",
                "count": 28,
                "name": "Data Science",
                "id": "149149db-ab2f-4ecb-931e-a56d1e95e688"
            },
            {
                "slug": "go",
                "count": 28,
                "name": "Go",
                "id": "1f9a175c-a561-4931-9361-b34d44a2b8ec"
            },
            {
                "slug": "deep-learning",
                "count": 28,
                "name": "Deep Learning",
                "id": "4a6d1ef2-9f86-4569-8b66-bbdbb2bbde9f"
            },
            {
                "slug": "dreamweaver",
                "count": 28,
                "name": "DreamWeaver",
                "id": "7c12b0f8-c5f8-4b21-ab2d-ab77b39e2b36"
            },
            {
                "slug": "adobe-illustrator",
                "count": 27,
                "name": "Adobe Illustrator",
                "id": "1237f966-885b-4bc2-8ccb-052da10f6915"
            },
            {
                "slug": "red-hat",
                "count": 27,
                "name": "Red Hat",
                "id": "359cb27f-2e10-47b3-8cdd-bc852c9beedf"
            },
            {
                "slug": "comptia",
                "count": 27,
                "name": "CompTIA",
                "id": "4d3b15b3-68de-464c-add1-a0aa3073789d"
            },
            {
                "slug": "ccna",
                "count": 27,
                "name": "CCNA",
                "id": "a9b803c0-6738-427c-81ab-627cad7e9838"
            },
            {
                "slug": "angular",
                "count": 27,
                "name": "Angular",
                "id": "f02f6e09-74f7-4b3f-8812-4fac6b61509f"
            },
            {
                "slug": "google-analytics",
                "count": 6,
                "name": "Google Analytics",
                "id": "63e37f9c-879a-4607-aca4-0261856e9945"
            },
            {
                "slug": "vmware",
                "count": 6,
                "name": "VMware",
                "id": "680a9c1f-b320-4e9d-af16-24e45f29cc29"
            },
            {
                "slug": "relational-databases",
                "count": 6,
                "name": "Relational Databases",
                "id": "6abc8f6f-25f3-4f18-b74d-7a6bdff4ad02"
            },
            {
                "slug": "web-apis",
                "count": 6,
                "name": "Web APIs",
                "id": "6b94072a-9698-4960-8ac0-801e1f3d445b"
            },
            {
                "slug": "content-marketing",
                "count": 6,
                "name": "Content Marketing",
                "id": "7024ed77-5fb9-4933-8c2e-cbbd7a4e8a7f"
            },
            {
                "slug": "serverless-architecture",
                "count": 6,
                "name": "Serverless Architecture",
                "id": "72146e3e-99cb-4fc4-85b9-586f9ec3cb9b"
            },
            {
                "slug": "product-management",
                "count": 6,
                "name": "Product Management",
                "id": "7c83a104-91ec-41a6-80e5-c56a43d7b3c8"
            },
            {
                "slug": "3ds-max-design",
                "count": 6,
                "name": "3ds Max Design",
                "id": "90bfada2-45ec-4dbe-b9ff-027c6feaf763"
            },
            {
                "slug": "pyspark",
                "count": 6,
                "name": "PySpark",
                "id": "90efacbb-0706-49b3-bbf6-ae5c62b08b79"
            },
            {
                "slug": "sas",
                "count": 6,
                "name": "SAS",
                "id": "9865f707-b09d-4e88-9206-8bdc883111c0"
            },
            {
                "slug": "blender",
                "count": 6,
                "name": "Blender",
                "id": "bc14eaee-fabd-426b-b4f4-ca20d42debb5"
            },
            {
                "slug": "project-management-professional-pmp",
                "count": 6,
                "name": "Project Management Professional (PMP)",
                "id": "ca361784-abc8-47fb-8418-b425e1646589"
            },
            {
                "slug": "grails",
                "count": 6,
                "name": "Grails",
                "id": "cc030f2e-0268-4200-8c37-fd02e9665d37"
            },
            {
                "slug": "sketch",
                "count": 6,
                "name": "Sketch",
                "id": "e450f242-3713-494e-b057-8295bba391e7"
            },
            {
                "slug": "software-defined-networking",
                "count": 6,
                "name": "Software Defined Networking",
                "id": "eebe8636-1dd0-417e-bb23-2eff2b8395b8"
            },
            {
                "slug": "hyper-v",
                "count": 6,
                "name": "Hyper-V",
                "id": "f0269fb1-52ff-45d3-87bc-92140451262a"
            },
            {
                "slug": "typescript",
                "count": 6,
                "name": "TypeScript",
                "id": "f5a9d6c1-a216-4dda-bc7e-3e678e032bf4"
            },
            {
                "slug": "web-design",
                "count": 6,
                "name": "Web Design",
                "id": "f81185cc-2707-4fbb-afe0-ecacd198cdc8"
            },
            {
                "slug": "lpic",
                "count": 5,
                "name": "LPIC",
                "id": "17342b2a-4b75-4c50-86a2-4a91c7e0e38c"
            },
            {
                "slug": "security-engineering",
                "count": 5,
                "name": "Security Engineering",
                "id": "1d11be63-1885-4b1a-9fa8-0069fa926c11"
            },
            {
                "slug": "cocoa",
                "count": 5,
                "name": "Cocoa",
                "id": "29a49105-ecf9-4c80-846d-0a32a2f3ad4c"
            },
            {
                "slug": "cisco-asa",
                "count": 5,
                "name": "Cisco ASA",
                "id": "2c9ba1ee-f6e6-40cf-bda2-f58ca6670e25"
            },
            {
                "slug": "a-b-testing",
                "count": 1,
                "name": "A/B Testing",
                "id": "5cd63d0e-9dca-4ddd-b634-759e3076941d"
            },
            {
                "slug": "cisa-certified-information-systems-auditor",
                "count": 1,
                "name": "CISA (Certified Information Systems Auditor)",
                "id": "5d248907-e6f7-4553-a032-aaba7bb90f11"
            },
            {
                "slug": "elixir",
                "count": 1,
                "name": "Elixir",
                "id": "5dac25eb-c57b-40d1-82ce-09ba7ee41ffd"
            },
            {
                "slug": "postgresql",
                "count": 1,
                "name": "PostgreSQL",
                "id": "5dbef26a-edc8-4704-94c6-499a155b8890"
            },
            {
                "slug": "nx-os",
                "count": 1,
                "name": "NX-OS",
                "id": "5dd8c139-e256-4eb3-a950-482a5bd770aa"
            },
            {
                "slug": "early-education-coding",
                "count": 1,
                "name": "Early Education Coding",
                "id": "5e087972-b26f-4ce1-9648-f08c9faf78db"
            },
            {
                "slug": "gig-economy",
                "count": 1,
                "name": "Gig Economy",
                "id": "5e3b316c-d1a2-4827-bd33-9fcd8aa10455"
            },
            {
                "slug": "mudbox",
                "count": 1,
                "name": "Mudbox",
                "id": "602fc99a-fe22-4e5b-84f8-879e28bae969"
            },
            {
                "slug": "signalr",
                "count": 1,
                "name": "SignalR",
                "id": "6157d7db-4bbe-43d5-85db-10aae1deb8f2"
            },
            {
                "slug": "storm",
                "count": 1,
                "name": "Storm",
                "id": "63923968-f9cb-4117-89eb-c52e2e533f01"
            },
            {
                "slug": "usability",
                "count": 1,
                "name": "Usability",
                "id": "653e0650-eb3f-459e-8c7c-ce7b248eea53"
            },
            {
                "slug": "disaster-recovery",
                "count": 1,
                "name": "Disaster Recovery",
                "id": "660a4c0e-7885-4e23-bf99-2c0852187ae0"
            },
            {
                "slug": "lua",
                "count": 1,
                "name": "Lua",
                "id": "6c17e8ed-b260-46d7-8130-953e66ac9af2"
            },
            {
                "slug": "network-forensics",
                "count": 1,
                "name": "Network Forensics",
                "id": "6dd431d0-349b-481d-a3fc-43cefcf3e347"
            },
            {
                "slug": "career-development",
                "count": 1,
                "name": "Career Development",
                "id": "6ee649a7-a1dc-47e4-b58f-9d02221e74e1"
            },
            {
                "slug": "azure-stream-analytics",
                "count": 1,
                "name": "Azure Stream Analytics",
                "id": "6ff3d48d-d12f-4292-a82a-f3b3db80b6f1"
            },
            {
                "slug": "information-architecture",
                "count": 1,
                "name": "Information Architecture",
                "id": "71997ad9-a839-4fc4-87ad-e6075342746c"
            },
            {
                "slug": "terraform",
                "count": 1,
                "name": "Terraform",
                "id": "74983291-cdaa-49b4-9ea4-e8c4b7d8f9ce"
            },
            {
                "slug": "forex",
                "count": 1,
                "name": "Forex",
                "id": "74df677b-1e10-47e2-a5ef-236391ef1163"
            },
            {
                "slug": "qiskit",
                "count": 1,
                "name": "Qiskit",
                "id": "7734bac5-0ed3-4f5a-a9c5-bec96730d671"
            },
            {
                "slug": "virtualization",
                "count": 1,
                "name": "Virtualization",
                "id": "7d3da095-d40a-4efd-ba51-bc56038ccec9"
            },
            {
                "slug": "endpoint-security",
                "count": 1,
                "name": "Endpoint Security",
                "id": "7de2c765-35f4-491a-a544-82397e6ff3b8"
            },
            {
                "slug": "x86-microprocessors",
                "count": 1,
                "name": "x86 Microprocessors",
                "id": "7f25687b-160b-4540-97cb-95e873d26795"
            },
            {
                "slug": "database-administration",
                "count": 1,
                "name": "Database Administration",
                "id": "8095be6f-d72b-4e7b-88b6-62d53d873f6f"
            },
            {
                "slug": "java-lambdas",
                "count": 1,
                "name": "Java Lambdas",
                "id": "820eeac9-4007-4aed-96b2-3d8f75819e37"
            },
            {
                "slug": "e-books",
                "count": 1,
                "name": "E-Books",
                "id": "82d6d1e7-41d3-4923-a225-952e6d9907e4"
            },
            {
                "slug": "refactoring",
                "count": 1,
                "name": "Refactoring",
                "id": "e0c99f16-e257-4e4f-86c6-300783bdee4d"
            },
            {
                "slug": "ssh",
                "count": 1,
                "name": "SSH",
                "id": "e12dae4e-8b95-4ae6-afaa-e54dcf8e38aa"
            },
            {
                "slug": "appium",
                "count": 1,
                "name": "Appium",
                "id": "e2e4323b-76dd-447e-966f-635c4643b5c2"
            },
            {
                "slug": "evolutionary-architecture",
                "count": 1,
                "name": "Evolutionary Architecture",
                "id": "e45adc40-3ca8-4f93-a1ca-4cf9e44f9e6d"
            },
            {
                "slug": "ibm",
                "count": 1,
                "name": "IBM",
                "id": "e8822876-9e46-445b-a86b-d3a6d473cd6c"
            },
            {
                "slug": "data-governance",
                "count": 1,
                "name": "Data Governance",
                "id": "ebdcad17-b520-434c-b4b7-5937f594ebaf"
            },
            {
                "slug": "oauth",
                "count": 1,
                "name": "OAuth",
                "id": "ef7ed9e4-cdb9-49dd-bafd-423a085d3a02"
            },
            {
                "slug": "dns",
                "count": 1,
                "name": "DNS",
                "id": "efbe9760-96ed-49cd-9b5b-df0389876cc6"
            },
            {
                "slug": "iwork",
                "count": 1,
                "name": "iWork",
                "id": "f00d5c62-2aaa-4d13-b9f1-25980773373b"
            },
            {
                "slug": "impala",
                "count": 1,
                "name": "Impala",
                "id": "f1c753a9-5709-42b5-9180-5d981dfb9790"
            },
            {
                "slug": "continuous-integration",
                "count": 1,
                "name": "Continuous Integration",
                "id": "f208a95a-346b-4f27-8abf-19c89e240501"
            },
            {
                "slug": "akka",
                "count": 1,
                "name": "Akka",
                "id": "f26c399a-b928-498f-ba6c-b3abad548fe8"
            },
            {
                "slug": "tkinter",
                "count": 1,
                "name": "Tkinter",
                "id": "f3781ab1-e9f4-4a50-a590-7d8cbc7ac25f"
            },
            {
                "slug": "needs-assessment",
                "count": 1,
                "name": "Needs Assessment",
                "id": "f38d4535-81fe-49e4-a8ff-aeb8e6073fd6"
            },
            {
                "slug": "apple-watch",
                "count": 1,
                "name": "Apple Watch",
                "id": "f52f619e-e9c1-4ef6-82eb-e61350c44f57"
            },
            {
                "slug": "personal-software",
                "count": 1,
                "name": "Personal Software",
                "id": "f55e4ccd-e091-4eeb-87c9-cff39eed4595"
            },
            {
                "slug": "design",
                "count": 1,
                "name": "Design",
                "id": "f6970ab1-5129-478a-8e2b-d39e0c5d33c1"
            },
            {
                "slug": "802-11",
                "count": 1,
                "name": "802.11",
                "id": "f70ef92a-5674-4eb2-ae11-c5a2d45e77a8"
            },
            {
                "slug": "blogging",
                "count": 1,
                "name": "Blogging",
                "id": "fa1b014e-be97-49ff-8592-7d70d6ab47a5"
            },
            {
                "slug": "axure",
                "count": 1,
                "name": "Axure",
                "id": "fd7a18a9-309d-48ea-a3f2-8ac7e2990b80"
            },
            {
                "slug": "reasoning-tests",
                "count": 1,
                "name": "Reasoning Tests",
                "id": "fd8ef5d0-9b3e-4b13-afba-5f47b42702ee"
            },
            {
                "slug": "interface-design",
                "count": 1,
                "name": "Interface Design",
                "id": "fdfb7ab2-0f8b-4fbc-9238-7432b0f49a0f"
            }
        ]
       }
"""
        )
    }
}
