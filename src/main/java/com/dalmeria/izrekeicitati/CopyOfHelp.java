/*
 * Shows a step-by-step help popup for one app screen, chosen by the int extra "activity" on the
 * launching intent. Each screen has two string arrays, one for hText1 and one for hText2, plus an
 * icon-id array built inside prikaziHelp, and all three are read at the same index. The field
 * korak holds that index: the right and left arrows change it and call prikaziHelp again, which
 * draws the step and resets maxkoraka to the last index of the current screen. For screen 13, an
 * "extraacc" extra of 1 makes both directions step over index 1. The popup closes through popX, or
 * through popOK, which starts hidden.
 */
package com.dalmeria.izrekeicitati;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Every help array is an instance field, so each new popup builds them again. prikaziHelp reads
 * them through its switch on the screen number.
 */
public class CopyOfHelp extends Activity {
	/**
	 * Receives the current step's entry from the screen's *Gore array.
	 */
	TextView hText1;
	/**
	 * Receives the current step's entry from the screen's *Dole array. Several entries are empty
	 * strings, so this view shows nothing on those steps.
	 */
	TextView hText2;
	/**
	 * Shows the icon for the current step. It is set INVISIBLE whenever that step's id in the icon
	 * array is 0.
	 */
	ImageView hSlika;
	/**
	 * Right arrow. It is hidden once korak reaches maxkoraka, so it can never move past the
	 * screen's last step.
	 */
	ImageView next;
	/**
	 * Left arrow. It is hidden whenever korak is 0, including when the popup first opens.
	 */
	ImageView previos;
	/**
	 * The launching intent is kept so both arrow listeners can read "activity" and "extraacc"
	 * again on every click.
	 */
	Intent inten;
	/**
	 * Close button. onCreate makes it INVISIBLE, and a click on it finishes the activity like the
	 * X does.
	 */
	ImageView skip;
	/**
	 * Steps for screen 1: 15 entries, indices 0 to 14, read together with MainDole and mainSlike,
	 * so maxkoraka becomes 14. At indices 0 and 8, mainSlike holds 0, so those two steps show text
	 * only.
	 */
	String MainGore[] = new String[]
		{
			//0
			"Dobrodošli u aplikaciju Izreke i Citati. "+
			"\nZahvaljujući Vašim sugestijama i pitanjima zaključili smo da je potrebno malo objašnjenje."+
			"\nOva pomoć će se pojaviti sama SAMO PRVI put na NOVO OTVORENOJ strani."+
			"\nPomoć možete ugasiti klikom na X dugme prozora ili back na Vašem uređaju."+
			"\nUkoliko Vam je ipak potrebna pomoć, naći ćete je u meniju klikom na Meni dugme Vašeg uređaja."+
			"\nPomoć za svaki ekran je različita."+
			"\nNa strani Podešavanja možete isključiti i prvo prikazivanje pomoći na svim stranama na kojima još niste bili.",
			//1
			"Klik na ikonicu",
			//2
			"Klik na ikonicu",
			//3
			"Klik na ikonicu",
			//4
			"Klik na ikonicu",
			//5
			"Klik na ikonicu",
			//6
			"Klik na ikonicu",
			//7
			"Klik na ikonicu",
			//8
			"Klik Misao dana da bi podelili(Share) misao ili odabrali da vidite sve citate autora\n"+
			"Kliknite i držite Misao dana da bi odmah otvorili meni za podelelu(Share) citata",
			//9
			"Klik na ikonicu u sistemskom meniju",
			//10
			"Klik na ikonicu u sistemskom meniju",
			//11
			"Klik na ikonicu u sistemskom meniju",
			//12
			"Klik na ikonicu u sistemskom meniju",
			//13
			"Klik na ikonicu u sistemskom meniju",
			//14
			"Klik na ikonicu"
	};
	/**
	 * Second line for each screen 1 step. It must stay exactly as long as MainGore (15), because
	 * prikaziHelp checks bounds only against MainGore and then indexes this array with the same
	 * korak. The empty strings sit at 0 and 8, the two steps whose icon id is also 0.
	 */
	String MainDole[] = new String[]{
		//1
			"",
			//2
			"Otvara listu svih citata",
			//3
			"Otvara listu autora gde možete odabrati pregled citata samo jednog autora",
			//4
			"Otvara listu kategorija gde možete odabrati pregled citata samo jedne kategorije",
			//5
			"Otvara listu svih poučnih priča",//poucne price
			//6
			"Otvara stranu za pretragu",
			//7
			"Otvara listu Vaših omiljenih citata i priča",//omiljeni sadržaj
			//8
			"Proverava da li postoje novi citati i poučne priče.\n"+
			"Ukoliko ste već uradili preuzimanje noviteta ikonica vodi na stranu sa novitetima.\n"+
			"Mi redovno menjamo sve citate koje nam sugerišete da smo pogrešili. Ove promene se ne smatraju novitetima i neće biti prikazane kao takve.",
			//9
			"",//misaoDana	
			//10
			"Otvara listu autora i kategorija gde možete isključiti one koje ne želite da čitate",//Filer	
			//11
			"Otvara informacije o aplikaciji",//Onama
			//12
			"Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat",//Sugestije	
			//13
			"Otvara stranu sa podešavanjima za aplikaciju",//Parametri	
			//14
			"Otvara kratka objašnjenja za sve opcij na ekranu",//Help
			//15
			"Otvara Google Play nalog naše firme gde možete naći još naših aplikacija"//About firma
	};
	
	/**
	 * Steps for screen 2: six entries drawn with SugestijeIGreskeSlike. Index 0 gets id 0 and
	 * shows no icon; indices 1 to 5 each pair with a system-menu icon in that array's order.
	 */
	String SugestijeGore[] = new String[]{
			//1
			"Mi se trudimo da sve Vaše kritike, predloge i nove citate ukoliko se slažemo sa njima uvrstimo u aplikaciju. Ukoliko ne mi se potrudimo da Vam odgovorimo i obrazložimo razloge. Zato Vas molimo upišite Vaše ime u prvo polje, Vašu e-mail adresu u drugo polje i Vaš predlog/kritiku/citat i autora u treće polje\n"
			+ "Kliknite na POSLATI da bi poslali sugestiju.\n"
			+ "Vaša adresa neće se naći ni na kakvoj mailing listi zbog ovoga.\n"+
			"Hvala Vam.",
			//2
			"Klik na ikonicu u sistemskom meniju",//HOme
			//3
			"Klik na ikonicu u sistemskom meniju",//Search
			//4
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//5
			"Klik na ikonicu u sistemskom meniju",//Omakni

			//6
			"Klik na ikonicu u sistemskom meniju"//Brisanje
	};
	/**
	 * Second lines for screen 2, aligned index for index with SugestijeGore. Index 0 is empty, so
	 * the first step shows only the top text.
	 */
	String SugestijeDole[] = new String[]{
		//1
			"",//naslov
			//2
			"Vraća Vas na početnu stranu",//Home
			//3
			"Otvara stranu za pretragu",//Search
			//4
			"Otvara listu Vaših omiljenih citata i priča",//Favorites
			//5
			"Otvara informacije o aplikaciji",//Omakni
			//6
			"Briše Vaše upisane podatke na u sva 3 polja na strani"//Brisanje	
	};
	/**
	 * Steps for screen 3. It shares SugestijeIGreskeSlike with screen 2, so its six entries must
	 * follow the same icon order as SugestijeGore, and reordering that array changes both screens.
	 */
	String GreskaGore[] = new String[]{
			//1
			"Postoji mogućnost da smo neki citat pogrešno preveli ili možda loše napisali. Ako imate ispravku napišite je, mi ćemo je proveriti i popraviti ukoliko smo napravili grešku. Molimo upišite Vaše ime u prvo polje, Vašu e-mail adresu u drugo polje i Vaš predlog korekcije u treće polje\n"
			+ "Kliknite na POSLATI da bi poslali korekciju citata.\n"
			+ "Vaša adresa neće se naći ni na kakvoj mailing listi zbog ovoga.\n"+
			"Hvala Vam.",
			//2
			"Klik na ikonicu u sistemskom meniju",//HOme
			//3
			"Klik na ikonicu u sistemskom meniju",//Search
			//4
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//5
			"Klik na ikonicu u sistemskom meniju",//Omakni
			//6
			"Klik na ikonicu u sistemskom meniju"//Brisanje	
	};
	/**
	 * Second lines for screen 3, six entries with the same wording as SugestijeDole. Index 0 is
	 * empty.
	 */
	String GreskaDole[] = new String[]{
			//1
				"",//naslov
				//2
				"Vraća Vas na početnu stranu",//Home
				//3
				"Otvara stranu za pretragu",//Search
				//4
				"Otvara listu Vaših omiljenih citata i priča",//Favorites
				//5
				"Otvara informacije o aplikaciji",//Omakni
				//6
				"Briše Vaše upisane podatke na u sva 3 polja na strani"//Brisanje
		};
	
	
	/**
	 * Steps for screen 4: eight entries drawn with priceSlike, so maxkoraka is 7. Step 0 has id 0
	 * and shows no icon.
	 */
	String PriceGore[] = new String[]{
			//1
			"Kliknite na naslov priče da bi je pročitali",//Help
			//2
			"Klik na ikonicu",
			//3
			"Klik na ikonicu",
			//4
			"Klik na ikonicu u sistemskom meniju",//HOme
			//5
			"Klik na ikonicu u sistemskom meniju",//Search
			//6
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//7
			"Klik na ikonicu u sistemskom meniju",//Omakni
			//8
			"Klik na ikonicu u sistemskom meniju"//Sugestije
	};
	/**
	 * Second lines for screen 4, eight entries. Index 1 pairs with btn_read and index 2 with
	 * heart_broken in priceSlike.
	 */
	String PriceDole[] = new String[]{
			//1
				"",//naslov
				//2
				"Da bi birali između prikaza svih ili samo nepročitanih priča - priče koje niste videli detaljno otvorene",
				//3
				"Da bi priču dodali u omiljene ili je obisali iz omiljenih ukoliko je već u omiljenim",
				//4
				"Vraća Vas na početnu stranu",//Home
				//5
				"Otvara stranu za pretragu",//Search
				//6
				"Otvara listu Vaših omiljenih citata i priča",//Favorites
				//7
				"Otvara informacije o aplikaciji",//Omakni
				//8
				"Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat"//Sugestije
					
		};
	/**
	 * Steps for screen 5: nine entries with pretragaSlike. Indices 0 and 8 both have id 0, so the
	 * first and last steps show text only.
	 */
	String pretragaGore[] = new String[]{
			//1
			"Pretražite priče i citate. Unesite pojam pretrage. Obratite pažnju na padež, rod, broj... Pretraga prihvata slova č,ć,š,đ,ž, ali prihvata c,s,dj,z kao zamenu, tako da je svejedno da li u pretragu upisujete 'moć' ili 'moc'",//Help
			//2
			"Klik na ikonicu",
			//3
			"Klik na ikonicu",
			//4
			"Klik na ikonicu",
			//5
			"Klik na ikonicu u sistemskom meniju",//HOme
			//6
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//7
			"Klik na ikonicu u sistemskom meniju",//Omakni
			//8
			"Klik na ikonicu u sistemskom meniju",//Sugestije
			//9
			"Kliknite na citat ili naslov priče da bi videli detaljan prikaz"
	};
	/**
	 * Second lines for screen 5. The final unlabelled empty string makes this array as long as
	 * pretragaGore, so index 8 exists when the last step is drawn.
	 */
	String pretragaDole[] = new String[]{
			//1
				"",//naslov
				//2
				"Da bi poništili rezultat pretrage",//Ocisti pretragu
				//3
				"Da bi izvršili pretragu",
				//4
				"Da bi citat ili priču dodali u omiljene ili je obisali iz omiljenih ukoliko je već u omiljenim",
				//5
				"Vraća Vas na početnu stranu",//Home
				//6
				"Otvara listu Vaših omiljenih citata i priča",//Favorites
				//7
				"Otvara informacije o aplikaciji",//Omakni
				//8
				"Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat",//Sugestije
				""
					
		};

	/**
	 * Steps for screen 6: six entries. This screen takes its icons from kategorijeSlike, which
	 * screens 9, 12 and 14 also use, so any change there shows up on all four.
	 */
	String omiljeniPosaljiGore[] = new String[]{
			//1
			"Podelite Vaše omiljene citate i priče sa Vašim prijateljima tako što ćete im ih poslati na njihov e-mail"+
			"Molimo upišite Vaše ime u prvo polje, upišite e-mail adresu osobe kojoj šaljete u drugo polje i Vaš dodatni komentar u treće polje\n"
			+ "Kliknite na POSLATI da bi poslali spisak.\n"
			+ "Adresa Vašeg prijatelja neće se naći ni na kakvoj mailing listi zbog ovoga.",
			//2
				"Klik na ikonicu u sistemskom meniju",//HOme
				//3
				"Klik na ikonicu u sistemskom meniju",//Search
				//4
				"Klik na ikonicu u sistemskom meniju",//Favorites
				//5
				"Klik na ikonicu u sistemskom meniju",//Omakni
				//6
				"Klik na ikonicu u sistemskom meniju"//Sugestije
	};
	/**
	 * Second lines for screen 6, six entries aligned with omiljeniPosaljiGore and kategorijeSlike.
	 * Index 0 is empty.
	 */
	String omiljeniPosaljiDole[] = new String[]{
			//1
				"",//naslov
				//2
				"Vraća Vas na početnu stranu",//Home
				//3
				"Otvara stranu za pretragu",//Search
				//4
				"Otvara listu Vaših omiljenih citata i priča",//Favorites
				//5
				"Otvara informacije o aplikaciji",//Omakni
				//6
				"Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat"//Sugestije
				
					
		};
	/**
	 * Steps for screen 7: seven entries with omiljeniSlike. Unlike most screens, step 0 shows an
	 * icon (btn_send_fav), while index 6 has id 0 and hides the image.
	 */
	String omiljeniGore[] = new String[]{
			//1
			"Klik na ikonicu",
			//2
			"Klik na ikonicu",
			//3
			"Klik na ikonicu u sistemskom meniju",//HOme
			//4
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//5
			"Klik na ikonicu u sistemskom meniju",//Omakni
			//6
			"Klik na ikonicu u sistemskom meniju",//Sugestije
			//7
			"Kliknite na citat ili naslov priče da bi videli detaljan prikaz"
	};
	/**
	 * Second lines for screen 7, seven entries. The last one is empty, matching the icon-less
	 * final step.
	 */
	String omiljeniDole[] = new String[]{
			//1
				"Da bi posali Vašim prijateljima spisak Vaših omiljenih citata i priča",
				//2
				"Da bi citat ili priču obrisali iz omiljenih sadržaja. PAŽNJA: ukoliko "+
				"obrišete iz omiljenih citat ili priča će nestati sa spiska i morate ih "+
				"ponovo tražiti na listi da bi ih ponoovo dodali. Ukoliko želite da obrišete"+
				" sve omiljene sadržaje idite u Podešavanja aplikacije i odaberite brisanje"+
				" svih omiljenih sadržaja",
				//3
				"Vraća Vas na početnu stranu",//Home
				//4
				"Otvara listu Vaših omiljenih citata i priča",//Favorites
				//5
				"Otvara informacije o aplikaciji",//Omakni
				//6
				"Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat",//Sugestije
				""
					
		};
	/**
	 * Steps for screen 8: seven entries with newSlike. Step 0 shows preuzmi_novitete and step 6
	 * has no icon.
	 */
	String newGore[] = new String[]{
			//1
			"Klik na ikonicu",
			//2
			"Klik na ikonicu",
			//3
			"Klik na ikonicu u sistemskom meniju",//HOme
			//4
			"Klik na ikonicu u sistemskom meniju",
			//5
			"Klik na ikonicu u sistemskom meniju",//Omakni
			//6
			"Klik na ikonicu u sistemskom meniju",//Sugestije
			//7
			"Kliknite na citat ili naslov priče da bi videli detaljan prikaz"
	};
	/**
	 * Second lines for screen 8. Indices 0 and 3 hold the same sentence and pair with
	 * preuzmi_novitete and system_icon_update. Index 6 is empty, like its icon id.
	 */
	String newDole[] = new String[]{
			//1
				"Da bi proverili ima li novih citata, priča ili promena već postojećih na osnovu sugestija",
				//2
				"Da bi citat ili priču dodali u omiljene ili je obisali iz omiljenih ukoliko je već u omiljenim",
				//3
				"Vraća Vas na početnu stranu",//Home
				//4
				"Da bi proverili ima li novih citata, priča ili promena već postojećih na osnovu sugestija",
				//5
				"Otvara informacije o aplikaciji",//Omakni
				//6
				"Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat",//Sugestije
				""
					
		};
	/**
	 * Steps for screen 9: six entries read with kategorijeSlike. Step 0 is text only because
	 * kategorijeSlike[0] is 0.
	 */
	String kategorijeGore[] = new String[]{
			//1
			"Kliknite na naziv kategorije da bi prikazali citate koji toj kategoriji pripadaju. Broj desno od naziva označava broj citata u toj kategoriji.",
			//2
			"Klik na ikonicu u sistemskom meniju",//HOme
			//3
			"Klik na ikonicu u sistemskom meniju",//Search
			//4
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//5
			"Klik na ikonicu u sistemskom meniju",//Omakni
			//6
			"Klik na ikonicu u sistemskom meniju",//Sugestije
			};
	/**
	 * Second lines for screen 9, six entries aligned with kategorijeGore. Index 0 is empty.
	 */
	String kategorijeDole[] = new String[]{
			//1
			"",
			//2
				"Vraća Vas na početnu stranu",//Home
				//3
				"Otvara stranu za pretragu",//Search
				//4
				"Otvara listu Vaših omiljenih citata i priča",//Favorites
				//5
				"Otvara informacije o aplikaciji",//Omakni
				//6
				"Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat",//Sugestije
			};
	/**
	 * Steps for screen 10: nine entries. No id in info1Slike is 0, so every step of this screen
	 * shows an icon.
	 */
	String info1Gore[] = new String[]{
			//1
			"Klik na ikonicu",//Facebook
			//2
			"Klik na ikonicu",//Twitter
			//3
			"Klik na ikonicu",//silt
			//4
			"Klik na ikonicu",//Share
			//5
			"Klik na ikonicu u sistemskom meniju",//Home
			//6
			"Klik na ikonicu u sistemskom meniju",//Search
			//7
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//8
			"Klik na ikonicu u sistemskom meniju",//Switch
			//9
			"Klik na ikonicu u sistemskom meniju"//Sugestije
			};
	/**
	 * Second lines for screen 10, nine entries. Index 7 pairs with system_icon_switch in
	 * info1Slike.
	 */
	String info1Dole[] = new String[]{
			//1
				"Da bi otvorili Facebook stranu Izreke i Citati",//Facebook
				//2
				"Da bi otvorili Twitter stranu Izreke i Citati",//Twitter
				//3
				"Da bi otvorili sajt Izreke i Citati",//silt
				//4
				"Da bi nekome preporučili aplikaciju Izreke i Citati sa preddefinisanom porukom",//Share
				//5
				"Vraća Vas na početnu stranu",//Home
				//6
				"Otvara stranu za pretragu",//Search
				//7
				"Otvara listu Vaših omiljenih citata i priča",//Favorites
				//8
				"Menja sadržaj strane sa informacijama",//Switch
				//9
				"Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat"//Sugestije

				
					
		};
	/**
	 * Steps for screen 11: ten entries. Like info1Slike, info2Slike has no 0 ids, so an icon
	 * appears on each step.
	 */
	String info2Gore[] = new String[]{
			//1
			"Klik na ikonicu",//Facebook
			//2
			"Klik na ikonicu",//Twitter
			//3
			"Klik na ikonicu",//silt
			//4
			"Klik na ikonicu",//mail
			//5
			"Klik na ikonicu",//Share
			//6
			"Klik na ikonicu u sistemskom meniju",//Home
			//7
			"Klik na ikonicu u sistemskom meniju",//Search
			//8
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//9
			"Klik na ikonicu u sistemskom meniju",//Switch
			//10
			"Klik na ikonicu u sistemskom meniju"//Sugestije
			};
	
	/**
	 * Second lines for screen 11, ten entries aligned with info2Gore and info2Slike. Compared with
	 * screen 10, one extra step sits at index 3, which shifts every later index up by one.
	 */
	String info2Dole[] = new String[]{
			//1
				"Da bi otvorili Facebook stranu firme Primerak",//Facebook
				//2
				"Da bi otvorili Twitter stranu firme Primerak",//Twitter
				//3
				"Da bi otvorili sajt firme Primerak",//silt
				//4
				"Da bi napisali mail firmi Primerak",//mail
				//5
				"Da bi nekome preporučili firmu Primerak sa preddefinisanom porukom",//Share
				//6
				"Vraća Vas na početnu stranu",//Home
				//7
				"Otvara stranu za pretragu",//Search
				//8
				"Otvara listu Vaših omiljenih citata i priča",//Favorites
				//9
				"Menja sadržaj strane sa informacijama",//Switch
				//10
				"Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat"//Sugestije
				
					
		};

	/**
	 * Steps for screen 12: six entries, also drawn with the shared kategorijeSlike icons.
	 */
	String filterGore[] = new String[]{
			//1
			"Kliknite na checkbox da bi isključili nekog autora ili kategoriju iz prikaza odnosno uključili isključeno",
			//2
			"Klik na ikonicu u sistemskom meniju",//HOme
			//3
			"Klik na ikonicu u sistemskom meniju",//Search
			//4
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//5
			"Klik na ikonicu u sistemskom meniju",//Omakni
			//6
			"Klik na ikonicu u sistemskom meniju",//Sugestije
			};
	/**
	 * Second lines for screen 12, six entries. Index 0 is empty.
	 */
	String filterDole[] = new String[]{
				//1
			"",
			//2
				"Vraća Vas na početnu stranu",//Home
				//3
				"Otvara stranu za pretragu",//Search
				//4
				"Otvara listu Vaših omiljenih citata i priča",//Favorites
				//5
				"Otvara informacije o aplikaciji",//Omakni
				//6
				"Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat",//Sugestije
			};
	/**
	 * Steps for screen 13: ten entries with citatiSlike, so maxkoraka is 9. Index 1 is the step
	 * that is passed over in both directions when "extraacc" is 1.
	 */
	String citatiGore[] = new String[]{
			//1
			"Kliknite na citat u listi da bi ga otvorili detaljno i da bi ga aplikacija registrovala kao pročitanog. \nRadi lakšeg pregleda na svakoj strani se prikazuje do 100 citata. Kliknite na broj i odaberite od kog broja želite da čitate. Citati su sortirani po imenima autora.",
			//2
			"Klik na ikonicu",
			//3
			"Klik na ikonicu",
			//4
			"Klik na strelicu",
			//5
			"Klik na strelicu",
			//6
			"Klik na ikonicu u sistemskom meniju",//HOme
			//7
			"Klik na ikonicu u sistemskom meniju",//LastRead
			//8
			"Klik na ikonicu u sistemskom meniju",//Search
			//9
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//10
			"Klik na ikonicu u sistemskom meniju"//Sugestije
			};
	/**
	 * Second lines for screen 13, ten entries. Indices 3 and 4 pair with arrow_right and
	 * arrow_left in citatiSlike.
	 */
	String citatiDole[] = new String[]{
			//1
			"",
			//2
			"Da bi birali između prikaza svih ili samo nepročitanih citata - citate koje niste videli detaljno otvorene",
			//3
			"Da bi birali između prikaza kompletnog citata u listi ili delimično. "+
			"Ukoliko na ovaj način čitate citate aplikacija te citate neće "+
			"zapisati kao pročitane",
			//4
			"Da bi prešli na sledeću listu citata",
			//5
			"Da bi prešli na prethodnu listu citata",
			//6
			"Vraća Vas na početnu stranu",//Home
			//7
			"Otvara poslednje čitani citat",//LastRead
			//8
			"Otvara stranu za pretragu",//Search
			//9
			"Otvara listu Vaših omiljenih citata i priča",//Favorites
			//10
			"Otvara stranu na kojoj nam možete napisati Vašu sugestiju(zamerka, predlog) ili predložiti novi citat"//Sugestije
					
		};
	/**
	 * Steps for screen 14: six entries drawn with kategorijeSlike.
	 */
	String autoriGore[] = new String[]{
			//1
			"Kliknite na ime autora da bi pogledali samo njegove citate. Kliknite na sliku autora da bi pročitali osnovne informacije o autoru.",
			//2
			"Klik na ikonicu u sistemskom meniju",//HOme
			//3
			"Klik na ikonicu u sistemskom meniju",//Search
			//4
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//5
			"Klik na ikonicu u sistemskom meniju",//Omakni
			//6
			"Klik na ikonicu u sistemskom meniju",//Sugestije
		};
	/**
	 * Second lines for screen 14, six entries aligned with autoriGore. Index 0 is empty.
	 */
	String autoriDole[] = new String[]{
		//1
			"",
			//2
				"Vraća Vas na početnu stranu",//Home
				//3
				"Otvara stranu za pretragu",//Search
				//4
				"Otvara listu Vaših omiljenih citata i priča",//Favorites
				//5
				"Otvara informacije o aplikaciji",//Omakni
				//6
				"Otvara stranu na kojoj nam možete napisati Vašu sugestiju ili predložiti novi citat",//Sugestije
			};
	/**
	 * Steps for screen 16 (case 16 reads it, even though it is declared before the screen 15
	 * arrays). Eight entries with priceFSlike; step 0 has no icon.
	 */
	String priceFGore[] = new String[]{
			//1
			"Uradite Swipe - kliknite na ekran i prevucite prstom na levo da bi videli sledeću, odnosno desno da bi videli prethodnu priču",//Swipe
			//2
			"Kliknite na ikonicu",//Fav
			//3
			"Kliknite na ikonicu",//Share
			//4
			"Kliknite na ikonicu",//Promena velicine fonta
			//5
			"Klik na ikonicu u sistemskom meniju",//Home
			//6
			"Klik na ikonicu u sistemskom meniju",//Pretraga
			//7
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//8
			"Klik na ikonicu u sistemskom meniju"//Sugestije
			};
	/**
	 * Second lines for screen 16, eight entries. Index 0 is empty.
	 */
	String priceFDole[] = new String[]{
			//1
			"",
			//2
			"Da bi priču koju čitate dodali u Vaš omiljeni sadržaj",
			//3
			"Da bi priču podelili(share) na neki od ponuđenih načina",
			//4
			"Da bi promenili veličinu fonta na detaljnom prikazu",
			//5
			"Vraća Vas na početnu stranu",//Home
			//6
			"Otvara stranu za pretragu",//Pretraga
			//7
			"Otvara listu Vaših omiljenih citata i priča",//Favorites
			//8
			"Otvara stranu na kojoj nam možete napisati Vašu sugestiju ili predložiti novi citat"//Sugestije
					
		};
	/**
	 * Steps for screen 15: nine entries with citatFSlike. Step 0 is text only.
	 */
	String citatFGore[] = new String[]{
			//1
			"Uradite Swipe - kliknite na ekran i prevucite prstom na levo da bi videli sledeći, odnosno desno da bi videli prethodni citat. Kliknite dva puta brzo na citat da bi videli neki novi slučajno izabrani citat.",//Swipe
			//2
			"Kliknite na ikonicu",//Random
			//3
			"Kliknite na ikonicu",//Fav
			//4
			"Kliknite na ikonicu",//Share
			//5
			"Kliknite na ikonicu",//Promena velicine fonta
			//6
			"Klik na ikonicu u sistemskom meniju",//Home
			//7
			"Klik na ikonicu u sistemskom meniju",//Pretraga
			//8
			"Klik na ikonicu u sistemskom meniju",//Favorites
			//9
			"Klik na ikonicu u sistemskom meniju"//Greska
			};
	/**
	 * Second lines for screen 15, nine entries. Index 1 pairs with btn_random in citatFSlike.
	 */
	String citatFDole[] = new String[]{
			//1
			"",
			//2
			"Da bi videli neki novi slučajno izabrani citat.",
			//3
			"Da bi citat koji čitate dodali u Vaš omiljeni sadržaj",
			//4
			"Da bi citat podelili(share) na neki od ponuđenih načina",
			//5
			"Da bi promenili veličinu fonta na detaljnom prikazu",
			//6
			"Vraća Vas na početnu stranu",//Home
			//7
			"Otvara stranu za pretragu",//Pretraga
			//8
			"Otvara listu Vaših omiljenih citata i priča",//Favorites
			//9
			"Otvara stranu na kojoj nam možete napisati grešku koju ste primetili u citatu"//Greska
					
		};

	/**
	 * Index of the step on screen. It starts at 0 for each new popup. The arrow listeners change
	 * it by one, and prikaziHelp can add one more for screen 13.
	 */
	int korak=0;
	/**
	 * Last valid step index of the current screen. It is 0 until the prikaziHelp call at the end
	 * of onCreate sets it, and it is written again on every draw. For a screen number no case
	 * handles, it stays 0.
	 */
	int maxkoraka=0;

    /**
     * Finds and wires the popup's views, then draws step 0 of the requested screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
           
            // The layout must be set before any findViewById call below, otherwise those lookups
            // have nothing to search and return null.
            setContentView(R.layout.help);
           
            inten=getIntent();
            
            // The title and the X share the typeface held in the static field
            // IzrekecitatiActivity.font.
            TextView title = (TextView)findViewById(R.id.popTitle);
            title.setTypeface(IzrekecitatiActivity.font);
            
            TextView popx = (TextView)findViewById(R.id.popX);
            popx.setTypeface(IzrekecitatiActivity.font);
            
            // Tapping the X closes the popup by finishing this activity.
            popx.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});

           // Both text views use the same shared typeface as the title.
           hText1 = (TextView)findViewById(R.id.popHelpText1);
           hText1.setTypeface(IzrekecitatiActivity.font);
           
           hText2 = (TextView)findViewById(R.id.popHelpText2);
           hText2.setTypeface(IzrekecitatiActivity.font);
           
           hSlika = (ImageView)findViewById(R.id.popHelpImage);
          
           
           skip = (ImageView)findViewById(R.id.popOK);
           // The OK image starts hidden. While it is INVISIBLE it takes no taps, so its listener
           // below only matters if something makes it visible.
           skip.setVisibility(View.INVISIBLE);
           
           skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
          
           next = (ImageView)findViewById(R.id.imageRight);
           // Moves one step forward and redraws.
           next.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// korak is incremented before the comparison, so the arrow disappears exactly
					// when the last step comes on screen. On screen 1, with maxkoraka 14, a click
					// at korak 13 gives 14, which equals 14, so next is hidden and MainGore[14] is
					// drawn.
					korak++;
					if(korak==maxkoraka)
					{
						next.setVisibility(View.INVISIBLE);
					}
					// After any forward move korak is at least 1, so there is always an earlier
					// step to return to.
					previos.setVisibility(View.VISIBLE);
					// The screen number is read from the intent again on every click. A missing
					// extra yields 0, which no case handles.
					prikaziHelp(inten.getIntExtra("activity", 0));
				}
			});
           
           // previos is assigned only after next's listener is created. That still works because
           // the listener body runs on a click, after onCreate has finished.
           previos = (ImageView)findViewById(R.id.imageLeft);
           previos.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Moves one step back and redraws.
					korak--;
					// The author-quotes help (13 with extraacc 1) leaves out step 1 going back too.
					if(korak==1 && inten.getIntExtra("activity", 0)==13 && inten.getIntExtra("extraacc", 0)==1)
						korak--;
				// The check runs after the possible second decrement, so the arrow also hides when
				// the skip lands on 0.
				if(korak==0)
				{
					previos.setVisibility(View.INVISIBLE);
				}
				// After stepping back there is always a later step, so next is shown again even if
				// it was hidden on the last step.
				next.setVisibility(View.VISIBLE);
					prikaziHelp(inten.getIntExtra("activity", 0));
				}
			});
           // korak starts at 0, so there is no earlier step at launch.
           previos.setVisibility(View.INVISIBLE);
           
           // The first draw also sets maxkoraka, which the next listener needs before its first
           // comparison.
           prikaziHelp(inten.getIntExtra("activity", 0));
    }
    
    
    /**
     * Draws step korak of screen strana. It rebuilds the icon-id arrays as locals on every call,
     * selects the screen's three arrays in the switch, and sets maxkoraka from that screen's first
     * text array. It fills both texts and shows or hides the icon only when korak is inside that
     * array. When strana matches no case, nothing on the screen changes.
     */
    private void prikaziHelp(int strana) {

// Icons for screen 15, indexed like citatFGore. A 0 entry means no image for that step.
int citatFSlike[] = new int[]{
//0
0,
//1
R.drawable.btn_random,
//2
R.drawable.heart_broken_header,
//3
R.drawable.bm_share_h,
//4
R.drawable.bm_font_size_h,
//5
R.drawable.system_icon_home,
//6
R.drawable.system_icon_search,
//7
R.drawable.system_icon_favorite,
//8
R.drawable.system_icon_error
};	

// Icons for screen 16, indexed like priceFGore. Step 0 has none.
int priceFSlike[] = new int[]{
		//0
		0,
//1
R.drawable.heart_broken_header,
//2
R.drawable.bm_share_h,
//3
R.drawable.bm_font_size_h,
//4
R.drawable.system_icon_home,
//5
R.drawable.system_icon_search,
//6
R.drawable.system_icon_favorite,
//7
R.drawable.system_icon_sugesstion
};	

// Icons for screen 13, indexed like citatiGore. Index 1 (btn_read) is the one skipped when
// extraacc is 1.
int citatiSlike[] = new int[]{
		//0
		0,
		//1
		R.drawable.btn_read,
		//2
		R.drawable.btn_compact,
		//3
		R.drawable.arrow_right,
		//4
		R.drawable.arrow_left,
		//5
		R.drawable.system_icon_home,
		//6
		R.drawable.system_icon_last_read,
		//7
		R.drawable.system_icon_search,
		//8
		R.drawable.system_icon_favorite,
		//9
		R.drawable.system_icon_sugesstion
		
		
		};	
// Icons for screen 11. There is no 0 entry, so the image stays visible on every step.
int info2Slike[] = new int[]{
		//0
		R.drawable.about_dalmeria_fb,
		//1
		R.drawable.about_dalmeria_tw,
		//2
		R.drawable.about_dalmeria_web,
		//3
		R.drawable.about_dalmeria_email,
		//4
		R.drawable.about_dalmeria_share,
		//5
		R.drawable.system_icon_home,
		//6
		R.drawable.system_icon_search,
		//7
		R.drawable.system_icon_favorite,
		//8
		R.drawable.system_icon_switch,
		//9
		R.drawable.system_icon_sugesstion
		
		};	
		
		// Icons for screen 10. There is no 0 entry, so every step shows one.
		int info1Slike[] = new int[]{
	//0
			R.drawable.about_fb,
			//1
			R.drawable.about_tw,
			//2
			R.drawable.about_web,
			//3
			R.drawable.about_share,
			//4
			R.drawable.system_icon_home,
			//5
			R.drawable.system_icon_search,
			//6
			R.drawable.system_icon_favorite,
			//7
			R.drawable.system_icon_switch,
			//8
			R.drawable.system_icon_sugesstion
			
			};	
		 
		// Shared icons for screens 6, 9, 12 and 14. All four have six text steps, matching these
		// six entries.
		int kategorijeSlike[] = new int[]{
				//0
				0,
				//1
				R.drawable.system_icon_home,
				//2
				R.drawable.system_icon_search,
				//3
				R.drawable.system_icon_favorite,
				//4
				R.drawable.system_icon_info,
				//5
				R.drawable.system_icon_sugesstion
				
				};	
				
				// Icons for screen 8. The trailing 0 hides the image on the seventh step.
				int newSlike[] = new int[]{
					//0
					R.drawable.preuzmi_novitete,
					//1
						R.drawable.heart_broken,
						//2
						R.drawable.system_icon_home,
						//3
						R.drawable.system_icon_update,
						//4
						R.drawable.system_icon_info,
						//5
						R.drawable.system_icon_sugesstion,
						//6
						0
						
						};
						
					// Icons for screen 7. Step 0 has a real icon and the trailing 0 hides it on
					// the last step.
					int omiljeniSlike[] = new int[]{
						//0
						R.drawable.btn_send_fav,
						//1
						R.drawable.heart,
						//2
						R.drawable.system_icon_home,
						//3
						R.drawable.system_icon_favorite,
						//4
						R.drawable.system_icon_info,
						//5
						R.drawable.system_icon_sugesstion,
						//6
						0
					};	
					
// Icons for screen 5. Zeros at both ends leave the first and last steps without an image.
int pretragaSlike[] = new int[]{
//0
0,
//1
R.drawable.btn_search_cancel,
//2
R.drawable.btn_search,
//3
R.drawable.heart_broken,
//4
R.drawable.system_icon_home,
//5
R.drawable.system_icon_favorite,
//6
R.drawable.system_icon_info,
//7
R.drawable.system_icon_sugesstion,
//8
0
};

// Icons for screen 4, indexed like PriceGore.
int priceSlike[] = new int[]{
//0
0,
//1
R.drawable.btn_read,
//2
R.drawable.heart_broken,
//3
R.drawable.system_icon_home,
//4
R.drawable.system_icon_search,
//5
R.drawable.system_icon_favorite,
//6
R.drawable.system_icon_info,
//7
R.drawable.system_icon_sugesstion
};

// Icons for screen 1. The zeros at 0 and 8 line up with the empty strings in MainDole.
int mainSlike[] = new int[]{
//0
0,
//1
R.drawable.home_mm_svi_citati,
//2
R.drawable.home_mm_autori,
//3
R.drawable.home_mm_kategorije,
//4
R.drawable.home_mm_poucne_price,
//5
R.drawable.home_mm_pretraga,
//6
R.drawable.home_mm_omiljeno,
//7
R.drawable.home_mm_noviteti,
//8
0,
//9
R.drawable.system_icon_filter,
//10
R.drawable.system_icon_info,
//11
R.drawable.system_icon_sugesstion,
//12
R.drawable.system_icon_settings,
//13
R.drawable.system_icon_help,
//14
R.drawable.home_dalmeria
};

// Icons shared by screens 2 and 3, whose text arrays each have the same six steps.
int SugestijeIGreskeSlike[] = new int[]{
		//0
		0,
		//1
		R.drawable.system_icon_home,
		//2
		R.drawable.system_icon_search,
		//3
		R.drawable.system_icon_favorite,
		//4
		R.drawable.system_icon_info,
		//5
		R.drawable.system_icon_earse
};
    	// Screens 1 to 16 each have a case. Every case reads its text arrays and an icon array
    	// with one index, korak.
    	switch(strana)
    	{
	    	case 1://izrekeicitati	
	    		// maxkoraka is set before anything is drawn, so the next listener compares against
	    		// this screen's bounds even if korak is out of range.
	    		maxkoraka=MainGore.length-1;
	    		// Only MainGore's length is checked here, so MainDole and mainSlike must be at
	    		// least as long.
	    		if(korak>=0 && korak < MainGore.length)
	    		{
	    			hText1.setText(MainGore[korak]);
	    			hText2.setText(MainDole[korak]);
	    			
	    			// A 0 id marks a step without a picture.
	    			if(mainSlike[korak]!=0)
	    			{
	    				hSlika.setVisibility(View.VISIBLE);
	    				hSlika.setImageResource(mainSlike[korak]);
	    			}
	    			else
	    			{
	    				// INVISIBLE keeps the image's space in the layout, unlike GONE, so the
	    				// texts stay in place between steps with and without an icon.
	    				hSlika.setVisibility(View.INVISIBLE);
	    				
	    			}
	    		}
	    		break;
	    		
	    	case 2://sugestije
	    		// Screen 2 has six steps, so maxkoraka is 5.
	    		maxkoraka=SugestijeGore.length-1;
	    		if(korak>=0 && korak < SugestijeGore.length)
	    		{
	    			hText1.setText(SugestijeGore[korak]);
	    			hText2.setText(SugestijeDole[korak]);
	    			
	    			// The icon array is shared with case 3.
	    			if(SugestijeIGreskeSlike[korak]!=0)
	    			{
	    				hSlika.setVisibility(View.VISIBLE);
	    				hSlika.setImageResource(SugestijeIGreskeSlike[korak]);
	    			}
	    			else
	    			{
	    				hSlika.setVisibility(View.INVISIBLE);
	    				
	    			}
				
	    		}
	    		break;

	    	case 3://Greska u citatu
		    	// Same pattern as case 2, with GreskaGore/GreskaDole and the same icon array.
		    	maxkoraka=GreskaGore.length-1;
	    		if(korak>=0 && korak < GreskaGore.length)
	    		{
	    			hText1.setText(GreskaGore[korak]);
	    			hText2.setText(GreskaDole[korak]);
				
	    			if(SugestijeIGreskeSlike[korak]!=0)
	    			{
	    				hSlika.setVisibility(View.VISIBLE);
	    				hSlika.setImageResource(SugestijeIGreskeSlike[korak]);
	    			}
	    			else
	    			{
	    				hSlika.setVisibility(View.INVISIBLE);
	    				
	    			}	    		}	    
	    		break;
	    		
		case 4://Poucne price
			// Screen 4: eight steps, maxkoraka 7.
			maxkoraka=PriceGore.length-1;
    		if(korak>=0 && korak < PriceGore.length)
    		{
    			hText1.setText(PriceGore[korak]);
    			hText2.setText(PriceDole[korak]);
			
    			if(priceSlike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(priceSlike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    			}	    		}	 
    		break;

		case 5://Pretraga
			// Screen 5: nine steps, maxkoraka 8. Index 8 has neither an icon nor bottom text.
			maxkoraka=pretragaGore.length-1;
    		if(korak>=0 && korak < pretragaGore.length)
    		{
    			hText1.setText(pretragaGore[korak]);
    			hText2.setText(pretragaDole[korak]);
			
    			if(pretragaSlike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(pretragaSlike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}	  
    		break;

		case 6://Slanje sadrzaja Izabranom drugu
		
			// Screen 6 uses its own texts but the kategorijeSlike icons.
			maxkoraka=omiljeniPosaljiGore.length-1;
    		if(korak>=0 && korak < omiljeniPosaljiGore.length)
    		{
    			hText1.setText(omiljeniPosaljiGore[korak]);
    			hText2.setText(omiljeniPosaljiDole[korak]);
			
    			// Indexing kategorijeSlike here depends on omiljeniPosaljiGore keeping six
    			// entries.
    			if(kategorijeSlike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(kategorijeSlike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}
			break;
			
		case 7://Omiljeni sadrzaj
		
			// Screen 7: seven steps, maxkoraka 6.
			maxkoraka=omiljeniGore.length-1;
    		if(korak>=0 && korak < omiljeniGore.length)
    		{
    			hText1.setText(omiljeniGore[korak]);
    			hText2.setText(omiljeniDole[korak]);
			
    			if(omiljeniSlike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(omiljeniSlike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}
			break;

		case 8://new contect
		
			// Screen 8: seven steps, maxkoraka 6.
			maxkoraka=newGore.length-1;
    		if(korak>=0 && korak < newGore.length)
    		{
    			hText1.setText(newGore[korak]);
    			hText2.setText(newDole[korak]);
			
    			if(newSlike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(newSlike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}	
    		break;
		
		case 9://Kategorije 
			// Screen 9: six steps with the kategorijeSlike icons.
			maxkoraka=kategorijeGore.length-1;
    		if(korak>=0 && korak < kategorijeGore.length)
    		{
    			hText1.setText(kategorijeGore[korak]);
    			hText2.setText(kategorijeDole[korak]);
			
    			if(kategorijeSlike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(kategorijeSlike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}	  
    		break;

		case 10://info1
			// Screen 10: nine steps, each with an icon.
			maxkoraka=info1Gore.length-1;
    		if(korak>=0 && korak < info1Gore.length)
    		{
    			hText1.setText(info1Gore[korak]);
    			hText2.setText(info1Dole[korak]);
			
    			if(info1Slike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(info1Slike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}	 
    		break;

		case 11://info2
			// Screen 11: ten steps, maxkoraka 9.
			maxkoraka=info2Gore.length-1;
    		if(korak>=0 && korak < info2Gore.length)
    		{
    			hText1.setText(info2Gore[korak]);
    			hText2.setText(info2Dole[korak]);
			
    			if(info2Slike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(info2Slike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}	    
    			break;
	 	
		case 12://filter
			// Screen 12 also draws from kategorijeSlike, so its six texts depend on that array's
			// order.
			maxkoraka=filterGore.length-1;
    		if(korak>=0 && korak < filterGore.length)
    		{
    			hText1.setText(filterGore[korak]);
    			hText2.setText(filterDole[korak]);
			
    			if(kategorijeSlike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(kategorijeSlike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}	    
    			break;
		
		case 13://Citati
			// Logs the extraacc value under the tag "extraacc" on every draw of screen 13.
			Log.d("extraacc", "VVVVVVVVVVVVVVVVVVVVV"+Integer.toString(inten.getIntExtra("extraacc", 0)));
			// maxkoraka stays 9 even when a step is skipped, because only index 1 is removed and
			// the last step is unaffected.
			maxkoraka=citatiGore.length-1;
			// The try covers only the extra lookup and the bump. If it throws, the exception is
			// logged and the step is drawn without the skip.
			try
			{
			// with extraacc == 1 the second step is skipped
			if(inten.getIntExtra("extraacc", 0)==1 && korak==1)
			{	
				// The bump changes the field itself, so later clicks continue from 2. Trace: korak
				// 0, next gives 1, this line makes it 2, and citatiGore[2] with btn_compact is
				// shown.
				korak++;
				Log.d("extraacc", "AAAAAAAAAAAAAAAAAAAAaaa");
			}
			}
			catch(Exception e)
			{
				Log.d("extraacc", "PPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
			}
    		// The range check runs after the bump, so the skipped index is what gets checked and
    		// drawn.
    		if(korak>=0 && korak < citatiGore.length)
    		{
    			hText1.setText(citatiGore[korak]);
    			hText2.setText(citatiDole[korak]);
			
    			if(citatiSlike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(citatiSlike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}
			break;
	
		case 14:
			// Screen 14: six steps, with icons borrowed from kategorijeSlike.
			maxkoraka=autoriGore.length-1;
			if(korak>=0 && korak < autoriGore.length)
			{
				hText1.setText(autoriGore[korak]);
				hText2.setText(autoriDole[korak]);
				
				// This works only while autoriGore and kategorijeSlike both have six entries.
				if(kategorijeSlike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(kategorijeSlike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}
			break;
		case 15://Citat u odvojenom prikazu
			// Screen 15: nine steps, maxkoraka 8.
			maxkoraka=citatFGore.length-1;
    		if(korak>=0 && korak < citatFGore.length)
    		{
    			hText1.setText(citatFGore[korak]);
    			hText2.setText(citatFDole[korak]);
			
    			if(citatFSlike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(citatFSlike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}
			break;

		case 16://Pricau odvojenom prikazu
			// Screen 16: eight steps, maxkoraka 7.
			maxkoraka=priceFGore.length-1;
    		if(korak>=0 && korak < priceFGore.length)
    		{
    			hText1.setText(priceFGore[korak]);
    			hText2.setText(priceFDole[korak]);
			
    			if(priceFSlike[korak]!=0)
    			{
    				hSlika.setVisibility(View.VISIBLE);
    				hSlika.setImageResource(priceFSlike[korak]);
    			}
    			else
    			{
    				hSlika.setVisibility(View.INVISIBLE);
    				
    			}	    		}
			break;
		
	    }
    }
}
