/*
 * Shows a paged help popup for one screen of the app. The launching intent's int extra "activity"
 * picks one of sixteen help sets, and each set is three arrays read at the same index: a first
 * text, a second text and an image resource. The field korak is the current page; the two arrow
 * handlers from onCreate change it and call prikaziHelp, which scrolls to the top, sets maxkoraka
 * to the set's last index and fills the views for that page. maxkoraka is written only in
 * prikaziHelp, so onCreate renders once before any arrow can be used. For set 13 with the extra
 * "extraacc" equal to 1, page 1 is skipped in both directions.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Activity drawn from the help layout. All help texts are instance arrays and the page state lives
 * in fields, so each new instance starts again at page 0.
 */
public class Help extends Activity {

	/**
	 * The launching intent is kept so that every render and the left-arrow handler can read the
	 * "activity" and "extraacc" extras again; getIntExtra returns the given default 0 when an
	 * extra is absent.
	 */
	Intent inten;
	/**
	 * Scrolled back to the top in prikaziHelp on every page change, so a page never opens partway
	 * down because the page before it was scrolled.
	 */
	ScrollView scrollView1;
	/**
	 * hText1 gets the entry of the chosen first-text array and hText2 the entry of the matching
	 * second-text array, both at index korak; both use the shared font set in onCreate.
	 */
	TextView hText1,hText2;
	/**
	 * hSlika shows the page's drawable or is set GONE when that slot is 0. next and previos are
	 * the page arrows, and their visibility marks the last and first page. skip is hidden in
	 * onCreate.
	 */
	ImageView hSlika,next,previos,skip;

///////////MAIN///////////////////////////////////////////////
	String[] MainGore = {
			"Dobrodošli u aplikaciju \"Izreke i citati PRO\". \n" +
			"\n" +
			"PRO verzija je nastala zahvaljujući Vašoj podršci i sugestijama koje ste nam poslali.\n" +
			"Svaka od njih nam je dragocena i pomaže nam da napravimo korak bliže prema aplikaciji koja će ispuniti sva Vaša očekivanja.\n" +
			"VELIKO HVALA!\n" +
			"Sa nestrpljenjem očekujemo Vaše dalje sugestije.\n" +
			"Lumera team\n"+
			"\nMolimo Vas, kliknite na stelicu ispod.", //Početna strana
			"Svaki ekran koji prvi put otvarate sadrži ovakvo objašnjenje.\n"+
			"\nKliknite ispod, na strelicu desno, kako bi videli objašnjenja za početni ekran.\n"+
				"\n** Pomoć za svaku stranu je različita i uvek je dostupna u sistemskom meniju te strane.\n"+
					"\nNa strani Podešavanja možete isključiti i prvo prikazivanje pomoći.",
			"Ikonica","Ikonica",
			"Ikonica","Ikonica",
			"Ikonica","Ikonica",
			"Ikonica",
			"Kliknite na \"Misao dana\" da biste podelili (Share) misao ili pregledali sve citate od autora misli dana.\n"+
				"\n" +
				"**Dugim pritiskom na \"Misao dana\" odmah otvorate meni za podelu (Share) citata.",
			"Sistemski meni: Ova ikonica", "Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica", "Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica", "i na kraju, klik na ikonicu",
	};
	/**
	 * Read together with MainGore and mainSlike in case 1, all three with 16 entries. Steps 0, 1
	 * and 9 have empty strings here and a 0 image, so those pages show only the first text.
	 */
	String[] MainDole = {"",//Početna strana
			"",
			"otvara listu svih citata.",
			"otvara listu autora sa gde možete odabrati autora čije citate želite da čitate.",
			"otvara listu kategorija gde možete odabrati citate grupisane po temi koja Vas interesuje.",
			"otvara listu svih poučnih priča.",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i poučnih priča.",
			"otvara stranu sa novitetima i proverava da li postoje novi citati i poučne priče.\n"+
					"\nRedovno proveravamo i ispravljamo sve citate koje sugerišete za ispravku. \n"+
					"\n**Izmenjeni citati se ne prikazuju u listi noviteta.",
			"",
			"otvara filter za autore i kategorije gde možete odabrati sve koje želite da isključite iz prikaza u aplikaciji.",
			"otvara informacije o aplikaciji.",
			"otvara stranu sa koje nam možete poslati Vašu sugestiju, kritiku, predlog, pitanje... predložiti novi citat ili autora.",
			"otvara stranu sa podešavanjima za aplikaciju.",
			"otvara pomoć i kratka objašnjenja za sve opcije na ekranu.",
			"sadrži instalirane dodatke za aplikaciju i link do Google Play-a odakle ih možete preuzeti :)",
			};
///////////SUGESTIJE//////////////////////////////////////////
	String[] SugestijeGore = {
			"Trudimo da sve Vaše kritike, predloge i nove citate uvrstimo u aplikaciju, ili u suprotnom, da Vam odgovorimo i obrazložimo razloge ukoliko nešto ne uvažimo. "+
		"Molimo Vas upišite Vaše podatke, Vaše predloge, sugestije, kritike, pa i pohvale.\n"+
			"Vaši podaci i email adresa poznati su samo nama, i nikada neće biti zloupotrebljeni ili dostupni trećim licima.\n"+
				"Hvala Vam na ukazanom poverenju.",
			"Sistemski meni: Ova ikonica", "Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica", "Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica"
	};
	/**
	 * Second texts for case 2. Its six entries line up with SugestijeGore and with
	 * SugestijeIGreskeSlike, whose slot 0 is left 0, so the first page has no image.
	 */
	String[] SugestijeDole = {
			"",
			"vraća Vas na početnu stranu aplikacije.",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i poučnih priča.",
			"Vodi na informacije o aplikaciji.",
			"Briše Vaše upisane podatke na u sva 3 polja na strani."
	};
///////////GRESKA/////////////////////////////////////////////
	String[] GreskaGore = {
			"Postoji mogućnost da smo neki citat pogrešno preveli ili možda loše napisali. "+
		"Ako imate predlog za ispravku, molimo Vas podelite sa nama. Mi ćemo je primiti, proveriti i ispraviti, jer nam je bitno da imate što tačnije sadržaje.\n" +
			"\nMolimo da unesete Vaše podatke i predlog korekcije, a potom kliknite na dugme \"Pošalji. \"",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica"
	};
	/**
	 * Case 3 pairs these six entries with GreskaGore and reuses SugestijeIGreskeSlike. Adding a
	 * page here therefore needs a new slot in that shared table, and the table is also read by
	 * case 2.
	 */
	String[] GreskaDole = {
			"",
			"Vraća Vas na početnu stranu aplikacije..",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i poučnih priča.",
			"otvara informacije o aplikaciji.",
			"služi za brisanje svih unetih podataka."
	};
///////////PRICE//////////////////////////////////////////////
	String[] PriceGore = {
			"Pred Vama se nalazi spisak poučnih priča, kliknite na jednu od njih kako biste je pročitali",
			"Klik na ikonicu","Klik na ikonicu",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica"
	};
	/**
	 * Case 4 pairs these eight entries with PriceGore and priceSlike. Page 0 has an empty second
	 * text and no image.
	 */
	String[] PriceDole = {
			"",
			"omogućava Vam da pregledate sve ili pak, samo nepročitane priče.",
			"da biste poučnu priču dodali u svoje omiljene.\n"+
				"\n**Vašim omiljenim pričama i citatima možete uvek pristupiti iz sistemskog menija.",
			"vraća Vas na početnu stranu aplikacije.",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i poučnih priča.",
			"otvara informacije o aplikaciji.",
			"otvara stranu gde nam možete napisati Vašu sugestiju ili predložiti novi citat ili autora."
	};
///////////PRETRAGA//////////////////////////////////////////////
	String[] pretragaGore = {
			"Pretražite sve priče i citate po nekoj ključnoj reči.\n"+
				"\nPretraga prihvata slova č, ć, š, đ, ž, ali takođe prihvata c, s, dj, z kao njihovu zamenu.\n"+
					"\nNa primer: Ako unesete reč \"noc\" u rezultatima ćete videti i sadržaje koji u sebi imaju reč \"noć\"",
			"Klik na ikonicu","Klik na ikonicu",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Kliknite na citat ili naslov priče da bi videli detaljan prikaz istog"
	};
	/**
	 * Case 5 has eight entries aligned with pretragaGore and pretragaSlike. The last page, index
	 * 7, has an empty second text, and since pretragaSlike[7] is never set it has no image, so
	 * only the first text appears.
	 */
	String[] pretragaDole = {
			"",
			"Da biste poništili rezultat pretrage.",
			"Da biste izvršili pretragu.",
			"vraća Vas na početnu stranu aplikacije.",
			"otvara listu Vaših omiljenih citata i poučnih priča.",
			"otvara informacije o aplikaciji.",
			"otvara stranu odakle nam možete poslati Vašu sugestiju ili predložiti novi citat ili autora.",
			""
	};
///////////OMILJENI POSALJI///////////////////////////////////////////////
	String[] omiljeniPosaljiGore = {
			"Pošaljite dragim osobama Vaše omiljene priče i citate.\n"+
				"\nUnesite Vaše ime kako bi primalac znao ko na njega misli, email adresu primaoca, i idealno, neku svoju lepu reč ili ličnu poruku... :) \n"+
					"\n**Možete poslati svoje omiljene priče i citate zajedno ili odvojeno.",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica"

	};
	/**
	 * Case 6 pairs these with omiljeniPosaljiGore but takes its images from kategorijeSlike. That
	 * table has the same six slots: none at 0, then the home, search, favorite, info and
	 * sugesstion icons.
	 */
	String[] omiljeniPosaljiDole = {
			"",
			"vraća Vas na početnu stranu aplikacije.",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i poučnih priča.",
			"otvara informacije o aplikaciji.",
			"otvara stranu na kojoj nam možete napisati Vašu sugestiju ili predložiti novi citat ili autora."
	};
///////////OMILJENI///////////////////////////////////////////////
	String[] omiljeniGore = {
			"Kliknite na ikonicu","Klik na ikonicu",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Kliknite na citat ili naslov priče da bi videli detaljan prikaz"
	};
	/**
	 * In case 7, page 0 already has an image (omiljeniSlike[0]), so its description is held here
	 * rather than as an empty entry. Index 6 is empty and its image slot is 0.
	 */
	String[] omiljeniDole = {
			"Pošaljite dragim osobama Vaše omiljene priče i citate.\n"+
				"\nUnesite Vaše ime kako bi primaoc znao ko na njega misli, email adresu primaoca, i idealno, neku svoju lepu reč ili ličnu poruku... :)",
			"Ako Vam se neki citat ili priča više ne sviđa, i oni će biti obrisani iz Vaših omiljenih sadržaja.\n"+
				"\nPažnja: Na ovaj način ćete potpuno ukloniti citat ili priču sa liste.\n"+
					"\n Ako želite da obrišete sve omiljene sadržaje, ova opcija Vam je dostupna kroz \"Podešavanja\" u sistemskom meniju na početnoj strani aplikacije.",
			"vraća Vas na početnu stranu aplikacije..",
			"otvara listu Vaših omiljenih citata i poučnih priča.",
			"otvara informacije o aplikaciji.",
			"otvara stranu na kojoj nam možete napisati Vašu sugestiju (zamerku ili pohvalu) ili predložiti novi citat.",
			""
	};
///////////NOVI///////////////////////////////////////////////
	String[] newGore = {
			"Klikom na ikonicu","Klikom na ikonicu",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Klikom na sam citat ili priču videćete kompletan sadržaj istog.\n"+
					"\n**Nakon toga sadržaj se uklanja iz liste noviteta."
	};
	/**
	 * Like case 7, case 8 fills index 0 both here and in newSlike[0], so its first page shows the
	 * first text, an image and a second text. Index 6 is empty and newSlike[6] is never set.
	 */
	String[] newDole = {
			"Proverite da li ima novih citata, priča ili ispravkih postojećeg sadržaja.\n"+
				"\nTrudimo da održavamo bazu tačnom i ažurnom i zahvalni smo Vam na svim predlozima i sugestijama koje nam pošaljete.",
			"dodajete citat ili poučnu priču u svoje omiljene.",
			"vraća Vas na početnu stranu aplikacije.",
			"da bi proverili da li ima novih citata, poučnih priča ili unetih izmena u skladu sa Vašim sugestijama.",
			"otvara informacije o aplikaciji.",
			"otvara stranu na kojoj nam možete napisati Vašu sugestiju ili predložiti novi citat ili autora.",
			""
	};
//////////KATEGORIJE//////////////////////////////////////////
	String[] kategorijeGore = {
			"Kliknite na naziv kategorije da biste pregledali citate koji pripadaju toj kategoriji. \n"+
					"\n Broj desno od naziva kategorije označava broj citata u toj kategoriji.",
			"Ikonica u gornjem desnom uglu",
			"Sistemski meni: Ova ikonica", "Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica", "Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica"
	};
	/**
	 * Case 9 has seven entries aligned with kategorijeGore and kategorijeFilterSlike; slot 1 of
	 * that table holds the btn_filter image.
	 */
	String[] kategorijeDole = {
			"",
			"Vodi Vas na ekran gde možete uključiti ili isključiti kategorije koje ne želite da se prikazuju. \n"+
				"\n**Ukoliko neku od kategorija isključite, ona se neće prikazivati na listi kategorija, isto tako, citati koji pripadaju toj kategoriji se neće videti ni u listi svih citata.",
			"vraća Vas na početnu stranu aplikacije.",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i poučnih priča.",
			"otvara informacije o aplikaciji.",
			"otvara stranu na kojoj nam možete napisati Vašu sugestiju ili predložiti novi citat ili autora."
	};
///////////INFO////////////////////////////////////////////
	String[] info1Gore = {
			"Ikonica","Ikonica",
			"Klik na ikonicu","Klikom na ikonicu",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica"
	};
	/**
	 * Case 10 has nine entries. info1Slike is a full initializer with a drawable at every index,
	 * so every page of this set shows an image, the first page included.
	 */
	String[] info1Dole = {
			"lajkujte Facebook stranu aplikacije \"Izreke i citati\".",
			"pratite nas naTwitteru.",
			"odvešće Vas na Websajt Izreke i citati.",
			"Preporučite aplikaciju Izreke i citati, ali samo ako to zaista želite.",
			"vraća Vas na početnu stranu aplikacije..",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i priča.",
			"Menja sadržaj strane sa informacijama.",
			"otvara stranu na kojoj nam možete napisati Vašu sugestiju ili predložiti novi citat ili autora."
	};
	/**
	 * First texts for case 11. Its ten entries match info2Dole and info2Slike index for index.
	 */
	String[] info2Gore = {
			"Klik na ikonicu","Klik na ikonicu",
			"Klik na ikonicu","Klik na ikonicu",
			"Klik na ikonicu","Klik na ikonicu u sistemskom meniju",
			"Klik na ikonicu u sistemskom meniju","Klik na ikonicu u sistemskom meniju",
			"Klik na ikonicu u sistemskom meniju","Klik na ikonicu u sistemskom meniju"
	};
	/**
	 * In case 11 every one of the ten pages has a second text and an image from info2Slike, so no
	 * page of this set hides hSlika.
	 */
	String[] info2Dole = {
			"Naša Facebook strana ","Da bi otvorili Twitter stranu firme Lumera","Da bi otvorili sajt firme Lumera","Da bi napisali mail firmi Lumera","Da bi nekome preporučili firmu Lumera sa preddefinisanom porukom",
			"Vraća Vas na početnu stranu","Otvara stranu za pretragu","Otvara listu Vaših omiljenih citata i priča","Menja sadržaj strane sa informacijama","Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat"
	};
//////////FILTER/////////////////////////////////////////////////
	String[] filterGore = {
			"Kliknite na checkbox da bi isključili ili isključili nekog autora ili kategoriju iz prikaza u aplikaciji. \n"+
				"\n**Ukoliko neku od kategorija isključite, ona se neće prikazivati na listi kategorija, isto tako, citati koji pripadaju toj kategoriji se neće videti ni u listi svih citata.",
			"Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica", "Sistemski meni: Ova ikonica"
	};
	/**
	 * Case 12 pairs these six entries with filterGore and, like case 6, takes its images from
	 * kategorijeSlike.
	 */
	String[] filterDole = {
			"",
			"vraća Vas na početnu stranu aplikacije.",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i priča.",
			"otvara informacije o aplikaciji.",
			"otvara stranu na kojoj nam možete napisati Vašu sugestiju ili pak predložiti novi citat ili autora."
	};
///////////CITATI///////////////////////////////////////////////
	String[] citatiGore = {
			"Kliknite na citat u listi da biste ga otvorili u detaljnom prikazu. \n"+
				"Tek kada otvorite detaljan prikaz, aplikacija obeležava određeni sadržaj kao pročitan. \n"+
					"\nRadi lakšeg pregleda na svakoj strani se prikazuje do 100 citata. \n"+
				"Citati su sortirani po imenima autora.",
			"Kliknite na ikonicu","Klik na ikonicu",
			"Klik na strelicu","Klik na strelicu",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica"
	};
	/**
	 * Case 13 has ten entries aligned with citatiGore and citatiSlike. When extraacc is 1, index 1
	 * is never shown, because prikaziHelp and the left-arrow handler both step over it.
	 */
	String[] citatiDole = {
			"",
			"da biste odabrali između prikaza svih ili samo nepročitanih citata. \n"+
					"\n*Aplikacija sadržaje smatra pročitanim samo ako ste ih čitali sa ekrana za detaljan prikaz sadržaja.",
			"da biste odabirali između delimičnog ili detaljnog prikaza citata u listi. \n"+
					"\n**Ukoliko citate čitate iz liste, aplikacija će ih i dalje smatrati nepročitanim. \n"+
					"\nPročitani su samo oni sadržaji koje ste čitali iz detaljnog prikaza.",
			"da biste prešli na sledeću listu citata.",
			"da biste prešli na prethodnu listu citata.",
			"vraća Vas na početnu stranu aplikacije..",
			"otvara citat koji ste poslednji čitali.",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i priča.",
			"otvara stranu na kojoj nam možete napisati Vašu sugestiju ili predložiti novi citat ili autora."
	};
//////////AUTORI/////////////////////////////////////////////
	String[] autoriGore = {
			"Kliknite na ime autora da biste pogledali samo njegove citate. \n"+
				"\n Kliknite na sliku autora da biste pročitali kratku biografiju ili osnovne informacije o autoru. \n"+
					"\n Ovi podaci će vremenom biti dopunjavani, a kao primarni izvor korišćena je wikipedia.",
			"Ikonica u gornjem desnom uglu",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica"
	};
	/**
	 * Case 14 has seven entries aligned with autoriGore and with kategorijeFilterSlike, the image
	 * table it shares with case 9.
	 */
	String[] autoriDole = {
			"",
			"Vodi Vas na ekran gde možete uključiti ili isključiti kategorije koje ne želite da se prikazuju. \n"+
				"\n**Ukoliko neku od kategorija isključite, ona se neće prikazivati na listi kategorija, isto tako, citati koji pripadaju toj kategoriji se neće videti ni u listi svih citata.",
			"vraća Vas na početnu stranu aplikacije..",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i priča.",
			"otvara informacije o aplikaciji.",
			"otvara stranu na kojoj nam možete napisati Vašu sugestiju ili predložiti novi citat."
	};
///////////PRICE F///////////////////////////////////////////////////
	String[] priceFGore = {
			"Uradite Swipe - kliknite na ekran i prevucite prstom na levo da bi videli sledeću, odnosno desno da bi videli prethodnu priču.",
			"Kliknite na ikonicu","Kliknite na ikonicu",
			"Kliknite na ikonicu",
			"Sistemski meni: Ova ikonica",
			"Klik na ikonicu u sistemskom menij",
			"Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica"
	};
	/**
	 * Case 16 has eight entries aligned with priceFGore and priceFSlike. Page 0 has no second text
	 * and no image.
	 */
	String[] priceFDole = {
			"",
			"da biste priču koju čitate dodali u Vaše omiljene.",
			"da biste priču podelili (share) sa prijateljima na neki od ponuđenih načina.",
			"da biste promenili veličinu fonta na detaljnom prikazu.",
			"vraća Vas na početnu stranu aplikacije.",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i poučnih priča.",
			"otvara stranu na kojoj nam možete napisati Vašu sugestiju ili predložiti novi citat"
	};
///////////CITAT F//////////////////////////////////////////////
	String[] citatFGore = {
			"SWIPE funkcija - kliknite na ekran i prevucite prstom na levo da bi videli prethodni ili sledeći citat. "+
				"Kliknite dva puta brzo na citat da bi videli novi, slučajno izabrani citat.",
			"Kliknite na ikonicu","Kliknite na ikonicu",
			"Kliknite na ikonicu",
			"Kliknite na ikonicu",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica",
			"Sistemski meni: Ova ikonica","Sistemski meni: Ova ikonica"
	};
	/**
	 * Case 15 has nine entries aligned with citatFGore and citatFSlike. Page 0 has no second text
	 * and no image.
	 */
	String[] citatFDole = {
			"",
			"da biste videli novi, slučajno izabrani, citat.",
			"da biste citat koji čitate dodali među Vaše omiljene.",
			"da biste citat podelili (share) sa prijateljima na neki od ponuđenih načina.",
			"da biste promenili veličinu fonta na detaljnom prikazu.",
			"vraća Vas na početnu stranu aplikacije.",
			"otvara stranu za pretragu.",
			"otvara listu Vaših omiljenih citata i priča."	,
			"otvara stranu sa koje nas možete obavestiti ako pronađete grešku u priči ili citatu."
	};

	/////////////KORAK navigacije////////////////////
	int korak=0;
	/**
	 * Last valid page index of the current set, rewritten by prikaziHelp on each call. It stays 0
	 * until the first render; korak starts at 0, the first page, and the right arrow hides once
	 * korak reaches this value.
	 */
	int maxkoraka=0;

    /**
     * Sets up the popup: fonts, the close handlers and the two arrows. It then hides the left
     * arrow and renders the first page of the set named by the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        // The views looked up below come from this layout, so it must be set before any
        // findViewById call.
        setContentView(R.layout.help);

        inten = getIntent();

        TextView popTitle = (TextView) findViewById(R.id.popTitle);
        // The typeface is the static IzrekecitatiActivity.font. It is applied to the title, the
        // close label and both help text views.
        popTitle.setTypeface(IzrekecitatiActivity.font);
        TextView popx = (TextView) findViewById(R.id.popX);
        popx.setTypeface(IzrekecitatiActivity.font);
        // Finishing ends this instance, and with it korak, so the next time the help is opened it
        // starts again at page 0.
        popx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            	Help.this.finish();

            }
        });
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        hText1 = (TextView) findViewById(R.id.popHelpText1);
        hText1.setTypeface(IzrekecitatiActivity.font);
        hText2 = (TextView) findViewById(R.id.popHelpText2);
        hText2.setTypeface(IzrekecitatiActivity.font);
        hSlika = (ImageView) findViewById(R.id.popHelpImage);
        skip = (ImageView) findViewById(R.id.popOK);
        // The OK image starts hidden, and nothing in this class shows it again, so the help is
        // closed through popX.
        skip.setVisibility(View.INVISIBLE);
        // Finishes the activity the same way popX does, if this view is ever made visible.
        skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            	Help.this.finish();

            }
        });

    	// next gets its listener before previos is looked up. That works because the listener
    	// reads previos only when clicked, which happens after onCreate has assigned it.
    	next = (ImageView) findViewById(R.id.imageRight);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            	// Example for case 2, which has 6 pages and maxkoraka 5: from korak 4 a click
            	// makes it 5, the arrow hides and the last page is shown, so forward clicks stop
            	// at the last index. In case 13 with extraacc 1, a click from 0 makes korak 1
            	// here, and prikaziHelp then moves it to 2.
            	korak++;

            	// The check uses korak before prikaziHelp's possible skip in case 13. That skip
            	// only moves 1 to 2 and cannot reach that set's maxkoraka of 9.
            	if(korak==maxkoraka)
            		next.setVisibility(View.INVISIBLE);

            	// A forward step always leaves at least page 0 behind, so the left arrow is shown
            	// again.
            	previos.setVisibility(View.VISIBLE);

            	// The set number is read from the intent again on each click, and prikaziHelp
            	// refreshes maxkoraka as well.
            	prikaziHelp(inten.getIntExtra("activity", 0));

            }
    	});
        previos = (ImageView) findViewById(R.id.imageLeft);
        // Mirrors the right arrow: page 0 hides this arrow and any backward step shows the right
        // one again.
        previos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            	// Order matters: the decrement and the case 13 skip come first and the 0 check
            	// last, so the check sees the final page. Example with extraacc 1: from page 2,
            	// korak drops to 1, the extra decrement makes it 0, and the arrow hides.
            	korak--;
            	// The author-quotes help (13 with extraacc 1) leaves out step 1 going back too.
            	if(korak==1 && inten.getIntExtra("activity", 0)==13 && inten.getIntExtra("extraacc",0)==1)
            		korak--;

            	// Because the arrow is hidden at 0 and hidden views get no clicks, korak does not
            	// go below 0.
            	if(korak==0)
            		previos.setVisibility(View.INVISIBLE);

            	// A backward step always leaves a later page behind, so the right arrow is shown
            	// again.
            	next.setVisibility(View.VISIBLE);

            	prikaziHelp(inten.getIntExtra("activity", 0));

            }
    	});
        // Page 0 is shown first, so there is nothing to go back to yet.
        previos.setVisibility(View.INVISIBLE);

    	// This first render sets maxkoraka. Before it runs, the right-arrow check would compare
    	// against 0.
    	prikaziHelp(inten.getIntExtra("activity", 0));

    }
    /**
     * Renders page korak of help set strana. For cases 1 to 16 it sets maxkoraka to the last index
     * of the set's first-text array and, if korak lies inside that array, fills hText1, hText2 and
     * hSlika from the same index of the three arrays. A value outside 1 to 16 matches no case, so
     * only the scroll position changes. Only case 13 may change korak itself.
     */
    private void prikaziHelp(int strana)
    {
		// Each page starts at the top of the scroll view even if the previous page was scrolled
		// down.
		scrollView1.scrollTo(0, 0);

        // The image tables are rebuilt on every call. Unset slots keep Java's default 0, which the
        // cases below read as no image and hide hSlika. Each table is as long as the text arrays
        // it is used with.
        int citatFSlike[] = new int [9];
    	citatFSlike[1] = R.drawable.btn_random;
    	citatFSlike[2] = R.drawable.heart_broken_header;
    	citatFSlike[3] = R.drawable.share_header;
    	citatFSlike[4] = R.drawable.system_icon_font;
    	citatFSlike[5] = R.drawable.system_icon_home;
		citatFSlike[6] = R.drawable.system_icon_search;
    	citatFSlike[7] = R.drawable.system_icon_favorite;
    	citatFSlike[8] = R.drawable.system_icon_error;

        // Used by case 16; slot 0 stays 0, so that set's first page has no image.
        int priceFSlike[] = new int [8];
    	priceFSlike[1] = R.drawable.heart_broken_header;
    	priceFSlike[2] = R.drawable.share_header;
    	priceFSlike[3] = R.drawable.system_icon_font;
		priceFSlike[4] = R.drawable.system_icon_home;
		priceFSlike[5] = R.drawable.system_icon_search;
		priceFSlike[6] = R.drawable.system_icon_favorite;
		priceFSlike[7] = R.drawable.system_icon_sugesstion;

        // Used by case 13; slots 1 to 9 match citatiGore pages 1 to 9, including page 1, which is
        // skipped when extraacc is 1.
        int citatiSlike[] = new int [10];
    	citatiSlike[1] = R.drawable.btn_read;
		citatiSlike[2] = R.drawable.btn_compact;
		citatiSlike[3] = R.drawable.arrow_right;
		citatiSlike[4] = R.drawable.arrow_left;
		citatiSlike[5] = R.drawable.system_icon_home;
		citatiSlike[6] = R.drawable.system_icon_last_read;
		citatiSlike[7] = R.drawable.system_icon_search;
		citatiSlike[8] = R.drawable.system_icon_favorite;
		citatiSlike[9] = R.drawable.system_icon_sugesstion;

        // Used by case 11, with one drawable for each of its ten pages, in the same order as
        // info2Gore and info2Dole.
        int info2Slike[] = {
		R.drawable.about_dalmeria_fb,
		R.drawable.about_dalmeria_tw,
		R.drawable.about_dalmeria_web,
		R.drawable.about_dalmeria_email,
		R.drawable.about_dalmeria_share,
		R.drawable.system_icon_home,
		R.drawable.system_icon_search,
		R.drawable.system_icon_favorite,
		R.drawable.system_icon_switch,
		R.drawable.system_icon_sugesstion
		};
        // Used by case 10, with one drawable for each of its nine pages; no slot is 0.
        int info1Slike[] = {
		R.drawable.about_fb,
		R.drawable.about_tw,
		R.drawable.about_web,
		R.drawable.about_share,
		R.drawable.system_icon_home,
		R.drawable.system_icon_search,
		R.drawable.system_icon_favorite,
		R.drawable.system_icon_switch,
		R.drawable.system_icon_sugesstion
		};

        // kategorijeSlike serves both case 6 and case 12, each with six pages; slot 0 is left 0.
        int kategorijeSlike[] = new int [6];
        	kategorijeSlike[1] = R.drawable.system_icon_home;
    		kategorijeSlike[2] = R.drawable.system_icon_search;
    		kategorijeSlike[3] = R.drawable.system_icon_favorite;
    		kategorijeSlike[4] = R.drawable.system_icon_info;
    		kategorijeSlike[5] = R.drawable.system_icon_sugesstion;

		// kategorijeFilterSlike serves case 9 and case 14, both with seven pages. Slot 1 adds
		// btn_filter before the five menu icons.
		int kategorijeFilterSlike[] = new int [7];
			kategorijeFilterSlike[1] = R.drawable.btn_filter;
			kategorijeFilterSlike[2] = R.drawable.system_icon_home;
			kategorijeFilterSlike[3] = R.drawable.system_icon_search;
			kategorijeFilterSlike[4] = R.drawable.system_icon_favorite;
			kategorijeFilterSlike[5] = R.drawable.system_icon_info;
			kategorijeFilterSlike[6] = R.drawable.system_icon_sugesstion;

        // Unlike most tables, slot 0 is set here and in omiljeniSlike, so the first page of cases
        // 8 and 7 shows an image; slot 6 stays 0 in both.
        int newSlike[] = new int [7];
        	newSlike[0] = R.drawable.preuzmi_novitete;
        	newSlike[1] = R.drawable.heart_broken;
    		newSlike[2] = R.drawable.system_icon_home;
    		newSlike[3] = R.drawable.system_icon_update;
    		newSlike[4] = R.drawable.system_icon_info;
    		newSlike[5] = R.drawable.system_icon_sugesstion;

        int omiljeniSlike[] = new int [7];
        	omiljeniSlike[0] = R.drawable.btn_send_fav;
        	omiljeniSlike[1] = R.drawable.heart;
    		omiljeniSlike[2] = R.drawable.system_icon_home;
			omiljeniSlike[3] = R.drawable.system_icon_favorite;
			omiljeniSlike[4] = R.drawable.system_icon_info;
			omiljeniSlike[5] = R.drawable.system_icon_sugesstion;

        // Used by case 5; slots 0 and 7 stay 0, so the first and last pages of that set have no
        // image.
        int pretragaSlike[] = new int [8];
        	pretragaSlike[1] = R.drawable.btn_search_cancel;
        	pretragaSlike[2] = R.drawable.btn_search;
    		pretragaSlike[3] = R.drawable.system_icon_home;
    		pretragaSlike[4] = R.drawable.system_icon_favorite;
    		pretragaSlike[5] = R.drawable.system_icon_info;
    		pretragaSlike[6] = R.drawable.system_icon_sugesstion;

        // Used by case 4; slots 1 to 7 follow PriceGore pages 1 to 7.
        int priceSlike[] = new int [8];
        	priceSlike[1] = R.drawable.btn_read;
        	priceSlike[2] = R.drawable.heart_broken;
    		priceSlike[3] = R.drawable.system_icon_home;
    		priceSlike[4] = R.drawable.system_icon_search;
    		priceSlike[5] = R.drawable.system_icon_favorite;
    		priceSlike[6] = R.drawable.system_icon_info;
    		priceSlike[7] = R.drawable.system_icon_sugesstion;

        // The explicit zeros at 0, 1 and 9 equal the default and mark the case 1 pages that have
        // no image.
        int mainSlike[] = new int [16];
        	mainSlike[0] = 0;
        	mainSlike[1] = 0;
        	mainSlike[2] = R.drawable.home_mm_svi_citati;
        	mainSlike[3] = R.drawable.home_mm_autori;
        	mainSlike[4] = R.drawable.home_mm_kategorije;
        	mainSlike[5] = R.drawable.home_mm_poucne_price;
        	mainSlike[6] = R.drawable.home_mm_pretraga;
        	mainSlike[7] = R.drawable.home_mm_omiljeno;
        	mainSlike[8] = R.drawable.home_mm_noviteti;
        	mainSlike[9] = 0;
        	mainSlike[10] = R.drawable.system_icon_filter;
        	mainSlike[11] = R.drawable.system_icon_info;
        	mainSlike[12] = R.drawable.system_icon_sugesstion;
        	mainSlike[13] = R.drawable.system_icon_settings;
        	mainSlike[14] = R.drawable.system_icon_help;
        	mainSlike[15] = R.drawable.ribbon_gray;

		// Shared by cases 2 and 3, which both have six pages; slot 0 stays 0.
		int SugestijeIGreskeSlike[] = new int [6];
    		SugestijeIGreskeSlike[1] = R.drawable.system_icon_home;
    		SugestijeIGreskeSlike[2] = R.drawable.system_icon_search;
    		SugestijeIGreskeSlike[3] = R.drawable.system_icon_favorite;
    		SugestijeIGreskeSlike[4] = R.drawable.system_icon_info;
    		SugestijeIGreskeSlike[5] = R.drawable.system_icon_earse;



    	// Every case follows one pattern: maxkoraka from the first-text array, a bounds check on
    	// korak against that array only, then text and image from the same index. Changing the
    	// page count of a set needs its second-text array and image table to grow with it.
    	switch(strana)
    	{
    	case 1:
    		// Example: MainGore has 16 entries, so maxkoraka is 15 and the pages run from 0 to 15.
    		maxkoraka = MainGore.length-1;
    		// The check covers only MainGore; MainDole and mainSlike are read at the same index
    		// and both have 16 entries.
    		if(korak>=0 && korak < MainGore.length)
    		{
    			hText1.setText(MainGore[korak]);
    			hText2.setText(MainDole[korak]);
    			// A 0 slot (pages 0, 1 and 9) sets the image to GONE, so it takes no layout space.
    			// Otherwise the view is made visible again, because an earlier page may have
    			// hidden it.
    			if(mainSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(mainSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 2:
    		// Case 2 has six pages, so maxkoraka is 5.
    		maxkoraka = SugestijeGore.length-1;
    		if(korak >=0 && korak < SugestijeGore.length)
    		{
    			hText1.setText(SugestijeGore[korak]);
    			hText2.setText(SugestijeDole[korak]);
    			if(SugestijeIGreskeSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(SugestijeIGreskeSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 3:
    		maxkoraka = GreskaGore.length-1;
    		if(korak >=0 && korak < GreskaGore.length)
    		{
    			hText1.setText(GreskaGore[korak]);
    			hText2.setText(GreskaDole[korak]);
    			// Case 3 reads the same image table as case 2, so both sets show the same icons at
    			// the same page numbers.
    			if(SugestijeIGreskeSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(SugestijeIGreskeSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 4:
    		// Case 4 has eight pages, so maxkoraka is 7.
    		maxkoraka = PriceGore.length-1;
    		if(korak >=0 && korak < PriceGore.length)
    		{
    			hText1.setText(PriceGore[korak]);
    			hText2.setText(PriceDole[korak]);
    			if(priceSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(priceSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 5:
    		maxkoraka = pretragaGore.length-1;
    		if(korak >=0 && korak < pretragaGore.length)
    		{
    			hText1.setText(pretragaGore[korak]);
    			hText2.setText(pretragaDole[korak]);
    			// pretragaSlike is 0 at pages 0 and 7, so those pages hide the image.
    			if(pretragaSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(pretragaSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 6:
    		maxkoraka = omiljeniPosaljiGore.length-1;
    		if(korak >=0 && korak < omiljeniPosaljiGore.length)
    		{
    			hText1.setText(omiljeniPosaljiGore[korak]);
    			hText2.setText(omiljeniPosaljiDole[korak]);
    			// Case 6 has no image table of its own and takes kategorijeSlike.
    			if(kategorijeSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(kategorijeSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 7:
    		maxkoraka = omiljeniGore.length-1;
    		if(korak >=0 && korak < omiljeniGore.length)
    		{
    			hText1.setText(omiljeniGore[korak]);
    			hText2.setText(omiljeniDole[korak]);
    			// omiljeniSlike[0] is set, so page 0 of this set shows an image, and index 6 does
    			// not.
    			if(omiljeniSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(omiljeniSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 8:
    		maxkoraka = newGore.length-1;
    		if(korak >=0 && korak < newGore.length)
    		{
    			hText1.setText(newGore[korak]);
    			hText2.setText(newDole[korak]);
    			// As in case 7, newSlike gives page 0 an image, and page 6 has none.
    			if(newSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(newSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 9:
    		maxkoraka = kategorijeGore.length-1;
    		if(korak >=0 && korak < kategorijeGore.length)
    		{
    			hText1.setText(kategorijeGore[korak]);
    			hText2.setText(kategorijeDole[korak]);
    			// The same kategorijeFilterSlike table is read by case 14.
    			if(kategorijeFilterSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(kategorijeFilterSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 10:
    		maxkoraka = info1Gore.length-1;
    		if(korak >=0 && korak < info1Gore.length)
    		{
    			hText1.setText(info1Gore[korak]);
    			hText2.setText(info1Dole[korak]);
    			// info1Slike has no 0 entries, so this branch shows an image on every page.
    			if(info1Slike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(info1Slike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 11:
    		maxkoraka = info2Gore.length-1;
    		if(korak >=0 && korak < info2Gore.length)
    		{
    			hText1.setText(info2Gore[korak]);
    			hText2.setText(info2Dole[korak]);
    			// info2Slike has no 0 entries either, so all ten pages show an image.
    			if(info2Slike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(info2Slike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 12:
    		maxkoraka = filterGore.length-1;
    		if(korak >=0 && korak < filterGore.length)
    		{
    			hText1.setText(filterGore[korak]);
    			hText2.setText(filterDole[korak]);
    			// Case 12 also takes kategorijeSlike; filterGore has six entries, the same length
    			// as that table.
    			if(kategorijeSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(kategorijeSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 13:
    		// Logs the extraacc value (0 when absent) on each render of this set.
    		Log.d("extraacc", "VVVVVVVVVVVVVVVVVVVVV"+Integer.toString(inten.getIntExtra("extraacc",0)) );
    		maxkoraka = citatiGore.length-1;
    		// The skip runs before the bounds check and only moves korak from 1 to 2, which stays
    		// inside the ten pages. The left-arrow handler does the matching skip from 2 back to
    		// 0.
    		try
    		{
    			// with extraacc == 1 the step at index 1 is skipped
        		if(inten.getIntExtra("extraacc",0)==1 && korak==1 )
        		{

        			korak++;
                    Log.d("extraacc", "AAAAAAAAAAAAAAAAAAAAaaa");
        		}
    		}
    		catch(Exception e)
    		{
                // If reading the extra throws, only a log line is written and korak is left
                // unchanged.
                Log.d("extraacc", "PPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
    		}
    		// With the skip applied, korak here is never 1 while extraacc is 1, so citatiSlike[1]
    		// is shown only when the extra has another value.
    		if(korak >=0 && korak < citatiGore.length)
    		{
    			hText1.setText(citatiGore[korak]);
    			hText2.setText(citatiDole[korak]);
    			if(citatiSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(citatiSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}

    		break;
    	case 14:
    		// Case 14 reuses kategorijeFilterSlike from case 9; both sets have seven pages.
    		maxkoraka = autoriGore.length-1;
    		if(korak >=0 && korak < autoriGore.length)
    		{
    			hText1.setText(autoriGore[korak]);
    			hText2.setText(autoriDole[korak]);
    			if(kategorijeFilterSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(kategorijeFilterSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 15:
    		// Case 15 has nine pages, so maxkoraka is 8.
    		maxkoraka = citatFGore.length-1;
    		if(korak >=0 && korak < citatFGore.length)
    		{
    			hText1.setText(citatFGore[korak]);
    			hText2.setText(citatFDole[korak]);
    			// citatFSlike[0] stays 0, so the first page of this set shows text only.
    			if(citatFSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(citatFSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;
    	case 16:
    		// Case 16 has eight pages, so maxkoraka is 7.
    		maxkoraka = priceFGore.length-1;
    		if(korak >=0 && korak < priceFGore.length)
    		{
    			hText1.setText(priceFGore[korak]);
    			hText2.setText(priceFDole[korak]);
    			// priceFSlike[0] stays 0, so the first page of this set also shows text only.
    			if(priceFSlike[korak] != 0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(priceFSlike[korak]);
    			}
    			else
    				hSlika.setVisibility(View.GONE);
    		}
    		break;

    	}

    }


}
